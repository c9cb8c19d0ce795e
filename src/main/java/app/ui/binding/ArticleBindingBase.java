/*
 * Abstract base for the article detail screen binding. It keeps the nine references a subclass
 * supplies, including the consent switch as a nested SwitchItemBinding, plus the bindable
 * ArticleDetailViewModel. A static inflate goes through DataBindingUtil, so the layout's generated
 * binding class is the one created. Setting the model is left to the subclass through
 * setArticleModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CustomNestedScrollView;
import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import app.article.detail.ArticleDetailViewModel;

/**
 * Article detail screen: web view, consent switch, toolbar, scroll view and pull-to-refresh, bound to an
 * ArticleDetailViewModel (variable 2).
 */
public abstract class ArticleBindingBase extends ViewDataBinding {

    // views
    public final ArticleWebView articleWebView;
    /**
     * A binding rather than a view, so the switch's own views are reached through this object.
     */
    public final SwitchItemBinding optInItem;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ArticleToolBarView articleToolBar;
    public final FrameLayout fullScreenLayoutContainer;
    public final ConstraintLayout bottomLayout;
    public final CustomNestedScrollView scrollView;
    public final CustomSwipeRefreshLayout refresher;

    // variables
    @Bindable
    protected ArticleDetailViewModel articleModel;

    /**
     * The references are assigned by position, so a subclass must pass them in this exact order.
     */
    protected ArticleBindingBase(Object bindingComponent, View root, int localFieldCount,
            ArticleWebView articleWebView, SwitchItemBinding optInItem, ConstraintLayout contentLayout,
            CoordinatorLayout coordinatorLayout, ArticleToolBarView articleToolBar,
            FrameLayout fullScreenLayoutContainer, ConstraintLayout bottomLayout,
            CustomNestedScrollView scrollView, CustomSwipeRefreshLayout refresher) {
        // localFieldCount sizes the listener table for the observables the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.articleWebView = articleWebView;
        this.optInItem = optInItem;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.articleToolBar = articleToolBar;
        this.fullScreenLayoutContainer = fullScreenLayoutContainer;
        this.bottomLayout = bottomLayout;
        this.scrollView = scrollView;
        this.refresher = refresher;
    }

    /**
     * Abstract, so each concrete binding decides how a new model is stored and rebound.
     */
    public abstract void setArticleModel(@Nullable ArticleDetailViewModel articleModel);

    /** Inflates fragment_article_detail through the mapper. */
    @NonNull
    public static ArticleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil.inflate creates the binding generated for fragment_article_detail, and
        // the generic return type casts it, so that binding must extend this class or the call
        // throws ClassCastException; with attachToRoot true the view is added to root, and with a
        // null root no parent layout params apply.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail, root, attachToRoot);
    }
}
