/*
 * Toggles the progress bar and paints the background depending on whether an ArticleViewModel is
 * set. Nothing is observed, so the screen changes only when setArticleViewModel is called or
 * everything is invalidated. Both of these set bits inside the one mask that executeBindings
 * checks.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ortec.sciencrew.R;

import app.article.ArticleViewModel;
import app.ui.AppUtils;

/**
 * Binds an ArticleViewModel to the article pager screen. The fragment fills the pager itself;
 * the binding shows the progress bar until the view model has been created (the fragment waits
 * for the content first) and then the pager on the article style's background. Dirty bits: 0x1
 * view model, 0x2 full rebind.
 */
public class FragmentArticleDetailMagazineBinding extends FragmentArticleDetailMagazineBaseBinding {
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    public long mDirtyFlags = -1L;

    public FragmentArticleDetailMagazineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentArticleDetailMagazineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots; binding indexes are 0 container, 1 pager and 2 progress bar.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (ViewPager2) bindings[1], (ProgressBar) bindings[2]);
        this.container.setTag(null);
        this.viewPager.setTag(null);
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /** Inflates fragment_article_detail_magazine through the mapper. */
    @NonNull
    public static FragmentArticleDetailMagazineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail_magazine, root, attachToRoot);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only id 2 is accepted; other ids return false, and a value of another type throws
        // ClassCastException.
        if (2 == variableId) {
            setArticleViewModel((ArticleViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setArticleViewModel(@Nullable ArticleViewModel articleViewModel) {
        this.mArticleViewModel = articleViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered slots there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ArticleViewModel viewModel = mArticleViewModel;
        // 0x3 catches either bit. Example: before a model is set, the progress bar is visible and
        // the background colour is 0. Once a model is set, the bar hides and the background takes
        // the styleContext colour. Setting null again brings the bar back.
        if ((dirtyFlags & 0x3L) != 0L) {
            AppUtils.setVisible(this.progressBar, viewModel == null);
            this.container.setBackground(new ColorDrawable(
                    viewModel != null ? viewModel.styleContext.getBackgroundColor() : 0));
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
            // Replaces the pending bits with 0x2, which the single mask includes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
