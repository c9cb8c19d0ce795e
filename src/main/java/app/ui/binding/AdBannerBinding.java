/*
 * Binds an ad insert item to a banner made of an image and a text label. Setting the item marks a
 * dirty bit and schedules a rebind. executeBindings then reads the item once, resolves the image
 * source, falling back to the insert's default ad info, and fixes the label text. It then pushes
 * the click handler, image, text and style onto the views. Dirty bits are set, read and cleared
 * under the binding's lock, so a change made between rebinds stays pending for the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.inserts.ads.AdCell;
import app.inserts.ads.AdInfo;
import app.inserts.ads.AdInsertItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class AdBannerBinding extends ImageTextBinding {
    public final ConstraintLayout rootLayout;
    public AdBannerBinding.AdClickListener clickListener;
    /**
     * Pending-change bits: 1 means a new item was set and 4 means a full refresh from
     * invalidateAll. The constructor's invalidateAll call replaces the -1 starting value with 4.
     */
    public long dirtyFlags = -1L;

    public AdBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Three views are collected from the layout: index 0 is the root constraint layout, 1 the
        // label and 2 the image, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null));
    }

    private AdBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[1]);
        this.imageView.setTag((Object)null);
        this.labelView.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        // Stores this binding on the root view under the dataBinding tag, so the binding can be
        // looked up again from that view.
        root.setTag(R.id.dataBinding, this);
        // Queues the first full bind. If no item has been set by the time it runs, that pass
        // clears the listener, image and label.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item. Id 6 returns true but stores nothing, sets no dirty bit and
        // requests no rebind. Any other id returns false, telling the caller that the variable
        // does not belong to this layout.
        if(1 == variableId) {
            this.model = (AdInsertItem)variable;
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if(6 == variableId) {
            AdCell cell = (AdCell)variable;
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared together under the lock. A setVariable that lands after
        // this point sets its bit again and requests another rebind, so its change is picked up on
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AdInsertItem model = this.model;
        String adKtx_adInfo_source = null;
        String adBannerBinding_clickListener_setTitleLabelKey = null;
        AdBannerBinding.AdClickListener adBannerBinding_clickListener = null;
        // Mask 5 covers bits 1 and 4, so either a new item or a full invalidation re-applies
        // everything below. For example, 1 & 5 = 1 and 4 & 5 = 4, and both are non-zero.
        long changedFlags = dirtyFlags & 5L;
        TextStyle labelStyle = null;
        if(changedFlags != 0L) {
            StyleBase modelStyle = null;
            if(model != null) {
                modelStyle = model.getStyle();
                adBannerBinding_clickListener = this.clickListener;
                // The listener is created once and then reused. Only its target item is swapped,
                // so the image keeps the same listener instance across rebinds.
                if(adBannerBinding_clickListener == null) {
                    adBannerBinding_clickListener = new AdBannerBinding.AdClickListener();
                    this.clickListener = adBannerBinding_clickListener;
                }

                adBannerBinding_clickListener.viewModel = model;
                AdInfo adKtx_adInfo = model.insert2.getAdInfo();
                adKtx_adInfo_source = adKtx_adInfo == null?null:adKtx_adInfo.getSource();
                // If the ad's own info or its source is missing, the source from the value of the
                // insert's default ad info is used. If that is missing too, the image is loaded
                // with a null source.
                if(adKtx_adInfo_source == null) {
                    adKtx_adInfo = (AdInfo)model.insert2.defaultAdInfo.getValue();
                    adKtx_adInfo_source = adKtx_adInfo == null?null:adKtx_adInfo.getSource();
                }

                adBannerBinding_clickListener_setTitleLabelKey = "Advertisement";
            }

            if(modelStyle != null) {
                labelStyle = modelStyle.buildMetaStyle();
            }
        }

        // With a null item every value here stays null, so the click listener, image source, label
        // text and style are cleared rather than left over from the previous item.
        if(changedFlags != 0L) {
            AppUtils.setOnClickListenerSafe(this.imageView, adBannerBinding_clickListener);
            AppUtils.loadImage(this.imageView, adKtx_adInfo_source, null, null, null, null, false);
            TextViewBindingAdapter.setText(this.labelView, adBannerBinding_clickListener_setTitleLabelKey);
            AppUtils.applyTextStyle(this.labelView, labelStyle);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by 4. Both bits pass mask 5
            // in executeBindings, so the result is the same full rebind.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable local fields, so no field change can mark this
        // binding dirty.
        return false;
    }

    /**
     * Forwards image clicks to the item that the last executeBindings assigned. executeBindings
     * sets viewModel before it attaches the listener to the image.
     */
    public static class AdClickListener implements View.OnClickListener {
        public AdInsertItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
