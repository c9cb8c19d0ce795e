/*
 * Declares the magazine article screen's container, pager and progress bar plus the article view
 * model for FragmentArticleDetailMagazineBinding, which implements the setter and decides what a
 * model change does. The pager's contents are not bound here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.article.ArticleViewModel;

/**
 * The magazine's article pager, with a progress bar until the articles' view model is there. The
 * view model is variable 2.
 */
public abstract class FragmentArticleDetailMagazineBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final ProgressBar progressBar;
    @Bindable
    @Nullable
    protected ArticleViewModel mArticleViewModel;

    protected FragmentArticleDetailMagazineBaseBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout container, ViewPager2 viewPager, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
    }

    /**
     * Null until setArticleViewModel has been called with a model.
     */
    @Nullable
    public ArticleViewModel getArticleViewModel() {
        return mArticleViewModel;
    }

    /**
     * The subclass stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setArticleViewModel(@Nullable ArticleViewModel articleViewModel);
}
