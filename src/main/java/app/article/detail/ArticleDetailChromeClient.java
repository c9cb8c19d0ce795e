/*
 * Moves a web page's full-screen view in and out of the owning fragment's full-screen layout.
 * onShowCustomView stores the view and callback on the fragment, shows the layout, hides the tab
 * bar and installs a back-press action. onHideCustomView reverses those steps and clears the
 * stored view, so the fragment's customView field records whether full screen is active.
 */
package app.article.detail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import app.ui.AppUtils;

import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDetailChromeClient extends WebChromeClient {
    public final ArticleDetailFragment fragment;

    public ArticleDetailChromeClient(ArticleDetailFragment articleDetailFragment) {
        this.fragment = articleDetailFragment;
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        super.onHideCustomView();
        ArticleDetailFragment articleDetailFragment = this.fragment;
        // When no custom view is showing there is nothing to undo and the call does nothing.
        if (articleDetailFragment.customView != null) {
            FrameLayout frameLayout = articleDetailFragment.fullScreenLayout;
            if (frameLayout != null) {
                // The layout and the view are hidden before the view is removed, and only then is
                // the callback told that the custom view is gone.
                frameLayout.setVisibility(View.GONE);
                View view = this.fragment.customView;
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.GONE);
                frameLayout.removeView(this.fragment.customView);
                WebChromeClient.CustomViewCallback customViewCallback = this.fragment.customViewCallback;
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                // Clearing customView lets the next onShowCustomView proceed and makes
                // FullScreenExitAction fall through to normal back navigation.
                this.fragment.customView = null;
                ArticleDetailViewModel articleDetailViewModel = this.fragment.viewModel;
                if (articleDetailViewModel != null) {
                    articleDetailViewModel.getContext().getTabBarController().show();
                } else {
                    // viewModel and fullScreenLayout act as late-initialised properties: reaching
                    // them before they are set throws UninitializedPropertyAccessException.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fullScreenLayout");
                throw null;
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        ArticleDetailFragment articleDetailFragment = this.fragment;
        // Only one custom view at a time: a second request is dismissed at once through its own
        // callback and the first view stays.
        if (articleDetailFragment.customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            return;
        }
        articleDetailFragment.customView = view;
        FrameLayout frameLayout = articleDetailFragment.fullScreenLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(view);
            articleDetailFragment.customViewCallback = customViewCallback;
            ArticleDetailViewModel articleDetailViewModel = articleDetailFragment.viewModel;
            if (articleDetailViewModel != null) {
                articleDetailViewModel.getContext().getTabBarController().hide();
                // The new back-press action replaces any earlier one, so back first closes this
                // view instead of leaving the screen.
                AppUtils.requireCoreActivity(articleDetailFragment).setOnBackPressedCallback(new FullScreenExitAction(view, articleDetailFragment));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fullScreenLayout");
        throw null;
    }
}
