/*
 * Binds one article row of a channel box from two values: the row cell gives the title, the date
 * text, whether the date shows and the click target, and the box card gives the colours, the text
 * styles and the arrow tint. Setters OR dirty bits and request a rebind. executeBindings clears
 * the bits and then runs a row block and a box block, each guarded by its own mask. A lazily made
 * listener is reused across rebinds and repointed at the current row.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.feed.cards.HeaderFooterCard;
import app.feed.cell.ArticleRowCell;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleKey;

/**
 * Binds an article row of a channel box (variable 1) and the box's HeaderFooterCard (variable 6):
 * the article title, its date when the box shows dates, an arrow, and a separator line under the
 * row. A click opens the article. Dirty bits: 0x1 row, 0x2 box style, 0x4 full rebind.
 */
public class CellNikosBoxArticleRowBinding extends ProfileBinding2 {
    /**
     * Read and written only under this binding's lock. The constructor's invalidateAll replaces
     * the initial -1 with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final LinearLayout footer;
    /**
     * Made on the first bind with a non-null row and kept afterwards.
     */
    public RowClickListener clickListener;

    public CellNikosBoxArticleRowBinding(DataBindingComponent bindingComponent, View root) {
        // Six tagged views. As the casts show, index 0 is the root layout, 1 the arrow icon, 2 the
        // content, 3 the title, 4 the date and 5 the separator footer.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private CellNikosBoxArticleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[3],
                (LinearLayout) bindings[5], (ImageView) bindings[1], (ConstraintLayout) bindings[2],
                (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.footer = (LinearLayout) bindings[5];
        this.footer.setTag(null);
        this.icon.setTag(null);
        this.content.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // 0x4 matches both masks 0x5 and 0x6, so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ArticleRowCell) value);
        } else if (6 == variableId) {
            setListModel((HeaderFooterCard) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ArticleRowCell viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setListModel(@Nullable HeaderFooterCard listModel) {
        this.listModel = listModel;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step means a setter running during the
            // pass raises new bits for a later pass.
            mDirtyFlags = 0L;
        }
        ArticleRowCell row = viewModel;
        HeaderFooterCard box = listModel;
        // Mask 0x5 means the row changed or a full rebind is pending. With a null row, both texts
        // are cleared, the date is hidden and the click listener is removed.
        if ((dirtyFlags & 0x5L) != 0L) {
            String titleText = null;
            String dateText = null;
            boolean showDate = false;
            RowClickListener listener = null;
            if (row != null) {
                titleText = row.getSubtitle();
                // title2 is a cell's date line; hasTitle checks that the style shows dates.
                dateText = row.getTitle2();
                showDate = row.hasTitle();
                listener = clickListener;
                if (listener == null) {
                    listener = new RowClickListener();
                    clickListener = listener;
                }
                // Repointing rather than recreating keeps one listener object for the life of the
                // binding.
                listener.item = row;
            }
            TextViewBindingAdapter.setText(this.title, titleText);
            TextViewBindingAdapter.setText(this.subtitle, dateText);
            // Visibility follows showDate alone, so a shown date view may hold null or empty text.
            AppUtils.setVisible(this.subtitle, showDate);
            AppUtils.setOnClickListenerSafe(this.rootLayout, listener);
        }
        // Mask 0x6 means the box card changed or a full rebind is pending. Example: after only
        // setListModel the bits are 0x2, so this block runs and the row block is skipped.
        if ((dirtyFlags & 0x6L) != 0L) {
            // Colour 0 gives a transparent background when no box is bound.
            this.rootLayout.setBackground(new ColorDrawable(box != null ? box.getBackgroundColor() : 0));
            AppUtils.applyTextStyle(this.title, box != null ? box.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitle, box != null ? box.buildDateStyle() : null);
            // Draws the right arrow tinted with the box's icon colour. The tint is null when there
            // is no box.
            AppUtils.loadIcon(this.icon, IconType.ARROW_RIGHT, null, box != null ? box.resolveColor(StyleKey.ICON_COLOR) : null);
            // The footer view's background is drawn as the separator line under the row.
            this.footer.setBackground(new ColorDrawable(box != null ? box.getSeparatorColor() : 0));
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
            // Replaces any pending bits with 0x4, which matches both masks, so the next pass
            // rebinds everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Opens the article of the row.
     */
    public static class RowClickListener implements View.OnClickListener {
        /**
         * Set only on rebinds with a non-null row, the only case in which the listener is
         * attached.
         */
        public ArticleRowCell item;

        @Override
        public void onClick(View view) {
            item.onClick2(view);
        }
    }
}
