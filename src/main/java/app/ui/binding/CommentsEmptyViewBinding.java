/*
 * Shows or hides the empty state from the view model's comments and fills it from the view model's
 * style provider. setViewModel sets bit 0x2 and requests a rebind. executeBindings then registers
 * the comments LiveData in observed slot 0, so each later change to it reaches onFieldChange, sets
 * bit 0x1 and brings another pass. A change to the comments alone recomputes only the visibility,
 * while a new view model or a full rebind also reloads the icon, the texts and the text styles.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;

import app.comments.CommentsViewModel;
import app.comments.CommentsViewModel2;
import app.grid.CellItem;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;

/**
 * Shown over the comments once they have loaded and there are none: the comments icon, the "no
 * comments yet" title and message of the comments style. Dirty bits: 0x1 comments, 0x2 view
 * model, 0x4 full rebind.
 */
public class CommentsEmptyViewBinding extends CommentsEmptyViewBaseBinding {
    public long mDirtyFlags = -1L;

    public CommentsEmptyViewBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped, the number the base constructor takes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private CommentsEmptyViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one the comments LiveData is registered in.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (ImageView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((CommentsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CommentsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the comments LiveData; any other slot or field id is ignored and returns
        // false, so no rebind follows.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        CommentsViewModel viewModel = mViewModel;
        boolean empty = false;
        if ((dirtyFlags & 0x7L) != 0L) {
            LiveData<PagedList<CellItem>> commentsData = viewModel != null ? viewModel.getComments() : null;
            // Registered again on every pass that reaches here, so slot 0 follows the current view
            // model's LiveData.
            updateLiveDataRegistration(0, commentsData);
            PagedList<CellItem> comments = commentsData != null ? commentsData.getValue() : null;
            // True only when a list has loaded and holds no items: a list of size 0 gives true and
            // one of size 3 gives false, while a null value or a missing view model leaves it
            // false and the container hidden.
            empty = comments != null && comments.isEmpty();
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            AppUtils.setVisible(this.container, empty);
        }
        // 0x6 is the view model bit 0x2 or the full-rebind bit 0x4; a change to the comments alone
        // gives 0x1 & 0x6 = 0, so the style is not read again.
        if ((dirtyFlags & 0x6L) != 0L) {
            CommentsViewModel2 style = viewModel != null ? viewModel.getStyleProvider() : null;
            LocalImageResource icon = null;
            String title = null;
            String message = null;
            Integer iconColor = null;
            // Without a style provider the icon, title, message and colour stay null, and those
            // nulls are passed on to the views.
            if (style != null) {
                icon = style.emptyIcon.getValue();
                title = style.emptyTitle.getValue();
                message = style.emptyMessage.getValue();
                iconColor = style.resolveColor(StyleKey.ICON_COLOR);
            }
            AppUtils.loadLocalImage(this.iconView, icon, iconColor);
            TextViewBindingAdapter.setText(this.titleView, title);
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            TextViewBindingAdapter.setText(this.subtitleView, message);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildBodyStyle() : null);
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
            // Assigned rather than ORed, since 0x4 alone passes both masks 0x7 and 0x6.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
