/*
 * Fills a carousel tile with an image, a title and a date, styles them from a CarouselItem, and
 * opens the article on a click. The setters for variables 1 and 6 store the value, set a dirty bit
 * and request a rebind. executeBindings takes and clears the bits under the lock and runs three
 * passes: the article content, the visibility (which needs both the article and the style), and
 * the style colours and fonts. One click listener is created lazily and retargeted to the current
 * article on each content pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.cards.carousel.CarouselItem;
import app.cards.carousel.CarouselItemFactory;
import app.ui.AppUtils;

/**
 * Binds a carousel article (variable 1) and its CarouselItem style (variable 6) to a full-bleed
 * image with the title and date on the style's text background over it. A click opens the
 * article. Dirty bits: 0x1 article, 0x2 style, 0x4 full rebind.
 */
public class CellCarouselItemNormalBinding extends FilterBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4, the
     * full-rebind bit.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Cached across passes so the container keeps one listener whose target changes with the bound
     * article.
     */
    public ArticleClickListener clickListener;

    public CellCarouselItemNormalBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings finds the five views and returns them in the order the private constructor
        // reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private CellCarouselItemNormalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.textLayout = (LinearLayout) bindings[2];
        this.textLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable 1 carries the article and variable 6 its style; the casts throw if a value of
        // another type is passed.
        if (1 == variableId) {
            setFilterModel((CarouselItemFactory) value);
        } else if (6 == variableId) {
            setSortModel((CarouselItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, which triggers the content and visibility passes (masks 0x5 and 0x7).
     */
    public void setFilterModel(@Nullable CarouselItemFactory filterModel) {
        this.filterModel = filterModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setSortModel(@Nullable CarouselItem sortModel) {
        this.sortModel = sortModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together lets a setter called during the pass schedule the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CarouselItemFactory item = filterModel;
        CarouselItem style = sortModel;
        // 0x5 is article (0x1) or full (0x4). With no article, the image is loaded with null, both
        // texts are cleared and a null listener is passed for the container.
        if ((dirtyFlags & 0x5L) != 0L) {
            String title = null;
            String date = null;
            ArticleClickListener listener = null;
            if (item != null) {
                title = item.getSubtitle();
                date = item.getDateText();
                // The listener's item is set before the listener is attached, so a click always
                // reaches the article bound last.
                listener = clickListener;
                if (listener == null) {
                    listener = new ArticleClickListener();
                    clickListener = listener;
                }
                listener.item = item;
            }
            AppUtils.loadImage(this.imageView, item != null ? item.getMediaItem() : null, null, null, null);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, date);
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // 0x7 covers both inputs because visibility needs both. For example, a style change alone
        // (0x2) can hide the date, and a new article alone (0x1) can show or hide it by whether it
        // has a date text.
        if ((dirtyFlags & 0x7L) != 0L) {
            // Title and date each show only when the style shows them; the date only if there is one.
            String date = item != null ? item.getDateText() : null;
            AppUtils.setVisible(this.titleView, style != null && style.isShowTitle());
            AppUtils.setVisible(this.subtitleView, style != null && style.isShowDate() && date != null && !date.isEmpty());
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // Without a style, colour 0 is used, which is fully transparent.
            this.textLayout.setBackground(new ColorDrawable(style != null ? style.getTextBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildDateStyle() : null);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Opens the article of the carousel item.
     */
    public static class ArticleClickListener implements View.OnClickListener {
        /**
         * Only set by executeBindings, just before the listener is attached to the container.
         */
        public CarouselItemFactory item;

        @Override
        public void onClick(View view) {
            item.onClick2(view);
        }
    }
}
