/*
 * Fills a channel box from a ListChannelThumb and its HeaderFooterCard. The cell gives the header
 * title, the read-more text, one click listener shared by the header and the button, and a
 * LiveData list of articles shown in the grid. The style gives the container background and the
 * header and button looks. Setters and the articles LiveData each set a dirty bit. executeBindings
 * runs three masked blocks, and only the articles block keeps an observable registration, in slot
 * 0.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import java.util.List;

import app.channel.cell.ListChannelThumb;
import app.feed.cards.HeaderFooterCard;
import app.feed.cell.ArticleCell;
import app.ui.AppUtils;

/**
 * Binds a ListChannelThumb and its HeaderFooterCard style to a channel box: the channel title in
 * the header, the channel's latest articles as rows, and the read-more footer button, which opens
 * the channel like a click on the header. Dirty bits: 0x1 articles, 0x2 channel cell, 0x4 style,
 * 0x8 full rebind.
 */
public class CellNikosBoxBinding extends CellNikosBoxBaseBinding {
    /**
     * Read and written only under this binding's lock. The constructor's invalidateAll replaces
     * the initial -1 with 0x8.
     */
    public long mDirtyFlags = -1L;
    /**
     * Made on the first bind with a non-null cell and reused, with its item repointed each time.
     */
    public ChannelClickListener clickListener;

    public CellNikosBoxBinding(DataBindingComponent bindingComponent, View root) {
        // Four tagged views: 0 the container, 1 the title, 2 the article grid, 3 the read-more
        // button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private CellNikosBoxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by the articles LiveData.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (TextView) bindings[1],
                (StandardGridView) bindings[2], (TextView) bindings[3]);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.articlesView.setTag(null);
        this.readMoreView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ListChannelThumb) value);
        } else if (6 == variableId) {
            setStyle((HeaderFooterCard) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ListChannelThumb item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x2 is in both masks 0xa and 0xb, so a new cell refreshes its texts and listener
            // as well as its article list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable HeaderFooterCard style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the articles LiveData, and fieldId 0 is a change of its whole value. Returning
        // true makes the framework schedule a rebind, and only the 0xb block sees the 0x1 bit.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListChannelThumb item = mItem;
        HeaderFooterCard style = mStyle;
        // Mask 0xa means the cell changed or a full rebind is pending. A null cell clears both
        // texts and removes the click from both views.
        if ((dirtyFlags & 0xaL) != 0L) {
            ChannelClickListener listener = null;
            if (item != null) {
                listener = clickListener;
                if (listener == null) {
                    listener = new ChannelClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.titleView, item != null ? item.getSubtitle() : null);
            TextViewBindingAdapter.setText(this.readMoreView, item != null ? item.readMoreText : null);
            // The same listener goes on the title and the read-more button, so both open the
            // channel.
            AppUtils.setOnClickListenerSafe(this.titleView, listener);
            AppUtils.setOnClickListenerSafe(this.readMoreView, listener);
        }
        // Mask 0xb means the articles emitted, the cell changed or a full rebind is pending.
        // Example: a new articles value gives bits 0x1, so only this block runs.
        if ((dirtyFlags & 0xbL) != 0L) {
            LiveData<List<ArticleCell>> articlesData = item != null ? item.articleItems : null;
            // Moves slot 0 to the current cell's LiveData, or clears it for a null cell. Emissions
            // from a previously bound cell then no longer dirty this binding.
            updateLiveDataRegistration(0, articlesData);
            // The grid receives null when there is no cell or the LiveData has no value yet.
            this.articlesView.setCells((List) (articlesData != null ? articlesData.getValue() : null));
        }
        // Mask 0xc means the style changed or a full rebind is pending. Without a style both
        // backgrounds use colour 0, which is transparent.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildHeaderStyle() : null);
            AppUtils.applyTextStyle(this.readMoreView, style != null ? style.footerButtonStyle : null);
            this.readMoreView.setBackground(new ColorDrawable(style != null ? style.footerButtonBackground : 0));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 matches all three masks, so the next pass rebinds every view and registers the
            // articles LiveData.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Opens the channel of the box.
     */
    public static class ChannelClickListener implements View.OnClickListener {
        /**
         * Set only on rebinds with a non-null cell, which is when the listener is attached.
         */
        public ListChannelThumb item;

        @Override
        public void onClick(View view) {
            item.onClick2(view);
        }
    }
}
