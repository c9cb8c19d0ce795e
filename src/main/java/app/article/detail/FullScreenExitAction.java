/*
 * Installed by ArticleDetailChromeClient while a page's custom view is in full screen, it reads
 * the fragment's customView to choose between closing that view and ordinary back navigation.
 */
package app.article.detail;

import android.view.View;

import app.ui.AppUtils;

import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/* Back-press handler: leaves full screen first, otherwise performs the normal back navigation. */
public final class FullScreenExitAction extends Lambda implements Function0 {
    public final View view;
    public final ArticleDetailFragment fragment;

    public FullScreenExitAction(View view, ArticleDetailFragment articleDetailFragment) {
        super(0);
        this.view = view;
        this.fragment = articleDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // With a null view the action does nothing and returns.
        if (this.view != null) {
            ArticleDetailFragment articleDetailFragment = this.fragment;
            if (articleDetailFragment.customView != null) {
                articleDetailFragment.getWebChromeClient().onHideCustomView();
                return Unit.INSTANCE;
            }
            CoreActivity requireCoreActivity = AppUtils.requireCoreActivity(articleDetailFragment);
            // The callback is removed before onBackPressed so the activity's own back handling
            // runs instead of calling this action again.
            requireCoreActivity.setOnBackPressedCallback(null);
            requireCoreActivity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
