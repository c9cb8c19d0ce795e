/*
 * Fills an article thumbnail from an article and a style in three groups. Texts and the click
 * handler change with the article. The picture changes with either input, since the style's corner
 * radius shapes it. Colours and text styles change with the style. Setters mark a bit and request
 * a rebind, and executeBindings takes and clears the bits under the lock and runs each group whose
 * mask matches.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.article.block.DimensionedBlock;
import app.feed.cell.ThumbArticleItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;

/**
 * Binds a ThumbArticleItem and its card style to an article thumbnail: the picture (rounded as the
 * style says), the category and the article title. A click opens the article. Dirty bits: 0x1
 * article, 0x2 style, 0x4 full rebind.
 */
public class CellArticleThumbBinding extends CellArticleThumbBaseBinding {
    /**
     * Replaced by 0x4 in the constructor's invalidateAll; 0x4 is part of every mask in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;
    public ArticleClickListener clickListener;

    public CellArticleThumbBinding(DataBindingComponent bindingComponent, View root) {
        // Four views, in the order the private constructor casts them: container, picture,
        // category and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private CellArticleThumbBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.container.setTag(null);
        this.mediaView.setTag(null);
        this.categoryView.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ThumbArticleItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ThumbArticleItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so no field change marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the setters' lock means a change made during the pass
        // survives as a new bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ThumbArticleItem item = mItem;
        StyleBase style = mStyle;
        // 0x5 is article or full rebind; with no article the texts are cleared and the container
        // gets a null listener.
        if ((dirtyFlags & 0x5L) != 0L) {
            String title = null;
            String category = null;
            ArticleClickListener listener = null;
            if (item != null) {
                // A thumbnail's description is its article's title.
                title = item.getDescription();
                category = item.getCategoryTitle();
                listener = clickListener;
                if (listener == null) {
                    listener = new ArticleClickListener();
                    clickListener = listener;
                }
                // Each binding has one listener, pointed at the current article on every pass.
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.categoryView, category);
            // Hidden both for a null category and for an empty one.
            AppUtils.setVisible(this.categoryView, category != null && !category.isEmpty());
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // 0x7 matches any bit, because the picture depends on the article's media and on the
        // style's corner radius. Without a style the radius passed is null.
        if ((dirtyFlags & 0x7L) != 0L) {
            // The corner radius of the style applies to the article's picture.
            DimensionedBlock media = item != null ? item.getMediaItem() : null;
            AppUtils.loadImage(this.mediaView, media, style != null ? style.getCornerRadius() : null, null, null);
            // Missing media hides the picture, after loadImage has been called with null.
            AppUtils.setVisible(this.mediaView, media != null);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // 0x6 is style or full rebind; no style gives a transparent background and null text
            // styles.
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.categoryView, style != null ? style.buildMetaStyle() : null);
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
     * Opens the article.
     */
    public static class ArticleClickListener implements View.OnClickListener {
        public ThumbArticleItem item;

        @Override
        public void onClick(View view) {
            // Relies on item having been set by an earlier pass that had an article.
            item.onClick2(view);
        }
    }
}
