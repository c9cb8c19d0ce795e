/*
 * Listener for the toolbar's navigation button that sends each click to the wizard bar's backward
 * callback.
 */
package app.media;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.navbar.button.WizardNavBarConfig;

public final class ToolbarNavClick implements View.OnClickListener {

    public final WizardNavBarConfig presenter;
    public final Toolbar toolbar;

    @Override
    public final void onClick(View view) {
        // The toolbar is passed on instead of the clicked view.
        presenter.backwardNavigationCallback.invoke(toolbar);
    }

    public ToolbarNavClick(WizardNavBarConfig presenter, Toolbar toolbar) {
        this.presenter = presenter;
        this.toolbar = toolbar;
    }
}
