/*
 * Fills an article likes screen from a BasicProfileViewModel. The header comes from the model's
 * app context, read as an ArticleContext, and the rows come from its paged cell list. Two LiveData
 * slots, rows and likes count, each set their own bit, while a new view model or a full rebind
 * sets bits that reach every group. The header style is built from the model and shared by the
 * rows view and both header texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.article.context.ArticleContext;
import app.grid.CellItem;
import app.profile.basic.BasicProfileViewModel;
import app.profile.list.ProfileListScreen;
import app.ui.AppUtils;

/**
 * Binds a BasicProfileViewModel to the likes of an article: a header with the article's picture,
 * its title and the number of likes, over the paged rows of the people who liked it. Dirty bits:
 * 0x1 rows, 0x2 likes count, 0x4 view model, 0x8 full rebind.
 */
public class FragmentArticleLikesBinding extends ArticleListBinding {
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout contentLayout;

    public FragmentArticleLikesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private FragmentArticleLikesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is passed to the base and also kept here as contentLayout; the rows view is
        // index 6.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (CoordinatorLayout) bindings[1],
                (ImageView) bindings[3], (ConstraintLayout) bindings[2], (PagedRowsView) bindings[6],
                (TextView) bindings[4], (TextView) bindings[5]);
        this.rootLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.thumbnailView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.rowsView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((BasicProfileViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BasicProfileViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both slots are LiveData, which report value changes with field id 0.
        if (fieldId != 0) {
            return false;
        }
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
        BasicProfileViewModel viewModel = mViewModel;
        // The article is read on every pass, so after a new view model the likes registration
        // moves to the new article.
        ArticleContext article = viewModel != null ? viewModel.appContext : null;
        // 0xc is view model or full rebind only. The style is built anew each time through
        // createStyleContext, and on a full rebind it reaches the rows view before the cells
        // below.
        if ((dirtyFlags & 0xcL) != 0L) {
            ProfileListScreen style = viewModel != null ? viewModel.createStyleContext() : null;
            this.rowsView.setStyle(style);
            TextViewBindingAdapter.setText(this.titleView, article != null ? article.getSummary() : null);
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.subtitleView, style != null ? style.buildMetaStyle() : null);
            // A null article passes a null media item to loadImage.
            AppUtils.loadImage(this.thumbnailView, article != null ? article.getArticle().getMediaItemForCell() : null,
                    null, null, null);
        }
        // 0xd is rows, view model or full rebind; a missing LiveData or missing value hands null
        // cells to the rows view.
        if ((dirtyFlags & 0xdL) != 0L) {
            LiveData<PagedList<CellItem>> rowsData = viewModel != null ? viewModel.cellPages : null;
            updateLiveDataRegistration(0, rowsData);
            this.rowsView.setCells(rowsData != null ? rowsData.getValue() : null);
        }
        // 0xe is likes, view model or full rebind. Example: 12 shows "12" and 0 shows "0"; a null
        // value or no article hides the subtitle.
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<Integer> likesData = article != null ? article.getLikesCount() : null;
            updateLiveDataRegistration(1, likesData);
            Integer likes = likesData != null ? likesData.getValue() : null;
            TextViewBindingAdapter.setText(this.subtitleView, likes != null ? String.valueOf(likes) : null);
            AppUtils.setVisible(this.subtitleView, likes != null);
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
            // Replaces the pending bits with 0x8, which all three masks include.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
