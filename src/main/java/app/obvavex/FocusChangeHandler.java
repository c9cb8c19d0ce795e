/*
 * Hides the screen's tab bar while the watched view has focus and shows it again when focus
 * leaves, unless the ObvaVexViewModel's ScreenContext has hideTabBar set.
 */
package app.obvavex;

import android.view.View;

import app.article.context.ScreenContext;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final ObvaVexViewModel presenter;

    public FocusChangeHandler(ObvaVexViewModel obvaVexViewModel) {
        this.presenter = obvaVexViewModel;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ObvaVexViewModel obvaVexViewModel = this.presenter;
        if (hasFocus) {
            // Gaining focus hides the bar with no check; the hideTabBar flag is read only when
            // focus is lost.
            obvaVexViewModel.context.getTabBarController().hide();
        } else {
            ScreenContext context = obvaVexViewModel.context;
            // The tab bar only comes back if the screen does not keep it hidden.
            if (!context.hideTabBar) {
                context.getTabBarController().show();
            }
        }
    }
}
