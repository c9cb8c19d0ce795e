/*
 * Binds an article row whose title and body text styles come from two LiveData on the row,
 * observed in two local field slots. Setters and LiveData changes each set their own dirty bit,
 * and executeBindings redoes only the groups whose mask matches, so a new title style repaints
 * just the title. Setting a new row also moves both observers onto that row's LiveData. Observing
 * needs a lifecycle owner set on the binding.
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
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;

import app.article.block.DimensionedBlock;
import app.feed.cell.ArticleListRowItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

/**
 * Binds an ArticleListRowItem and its style to an article row: the picture, the title and text in
 * the text styles the row derives from its active state, and the date and author. A click opens
 * the article. Dirty bits: 0x1 title style, 0x2 text style, 0x4 row, 0x8 style, 0x10 full rebind.
 */
public class CellArticleListRowBinding extends CellArticleListRowBaseBinding {
    /**
     * invalidateAll in the constructor replaces the -1 with 0x10, which every mask in
     * executeBindings includes.
     */
    public long mDirtyFlags = -1L;
    public ArticleClickListener clickListener;

    public CellArticleListRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private CellArticleListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 holds the title style LiveData and slot 1 the text style
        // LiveData.
        super(bindingComponent, root, 2, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (LinearLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.container.setTag(null);
        this.mediaView.setTag(null);
        this.textLayout.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        this.metaView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((ArticleListRowItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable ArticleListRowItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 is handled, which is the id under which an observed LiveData reports a
        // new value.
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 maps to bit 0x1 and slot 1 to bit 0x2; returning true makes the binding schedule
        // a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArticleListRowItem item = mItem;
        StyleBase style = mStyle;
        // 0x14 is row or full rebind; style changes (0x8) and style emissions (0x1, 0x2) skip the
        // texts.
        if ((dirtyFlags & 0x14L) != 0L) {
            String title = null;
            String body = null;
            String meta = null;
            boolean showTitle = false;
            boolean showBody = false;
            DimensionedBlock media = null;
            ArticleClickListener listener = null;
            // With no row every text is null and hidden, the image is loaded with null and the
            // container gets a null listener.
            if (item != null) {
                title = item.getSubtitle();
                body = item.getDescription();
                // Visibility comes from the row's hasSubtitle and hasDescription rather than from
                // the strings themselves.
                showTitle = item.hasSubtitle();
                showBody = item.hasDescription();
                media = item.getMediaItem();
                // Date and author on one line, whichever of them the article has.
                String date = item.getDateText();
                String author = item.getAuthorName();
                if (date != null && !date.isEmpty()) {
                    // Example: date "D" with author "A" gives "D · A", a date alone gives "D", an
                    // author alone gives "A", and neither leaves meta null and hides the line.
                    meta = author != null && !author.isEmpty() ? date + " · " + author : date;
                } else if (author != null && !author.isEmpty()) {
                    meta = author;
                }
                listener = clickListener;
                if (listener == null) {
                    listener = new ArticleClickListener();
                    clickListener = listener;
                }
                // The listener is created once and then re-pointed at each new row.
                listener.item = item;
            }
            TextViewBindingAdapter.setText(this.titleView, title);
            AppUtils.setVisible(this.titleView, showTitle);
            TextViewBindingAdapter.setText(this.bodyView, body);
            AppUtils.setVisible(this.bodyView, showBody);
            TextViewBindingAdapter.setText(this.metaView, meta);
            AppUtils.setVisible(this.metaView, meta != null);
            AppUtils.loadImage(this.mediaView, media, null, null, null);
            AppUtils.setVisible(this.mediaView, media != null);
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        // 0x15 is title style emission, row or full rebind; registering again keeps slot 0 on the
        // current row's LiveData.
        if ((dirtyFlags & 0x15L) != 0L) {
            LiveData<TextStyle> titleStyleData = item != null ? item.titleLiveData : null;
            updateLiveDataRegistration(0, titleStyleData);
            // Reads the current value, which can still be null before the LiveData first emits.
            AppUtils.applyTextStyle(this.titleView, titleStyleData != null ? titleStyleData.getValue() : null);
        }
        // 0x16 is the body counterpart: text style emission, row or full rebind, using slot 1.
        if ((dirtyFlags & 0x16L) != 0L) {
            LiveData<TextStyle> textStyleData = item != null ? item.textLiveData : null;
            updateLiveDataRegistration(1, textStyleData);
            AppUtils.applyTextStyle(this.bodyView, textStyleData != null ? textStyleData.getValue() : null);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            // 0x18 is style or full rebind; with no style the background colour is 0, which is
            // fully transparent.
            this.container.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.metaView, style != null ? style.buildMetaStyle() : null);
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
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Opens the article of the row.
     */
    public static class ArticleClickListener implements View.OnClickListener {
        public ArticleListRowItem item;

        @Override
        public void onClick(View view) {
            item.onClick2(view);
        }
    }
}
