/*
 * Menu item listener that sends every click on its item to the wizard bar's forward callback,
 * passing the toolbar rather than the item.
 */
package app.media;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.navbar.button.WizardNavBarConfig;

public final class ToolbarMenuClick implements MenuItem.OnMenuItemClickListener {

    public final WizardNavBarConfig presenter;
    public final Toolbar toolbar;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        presenter.forwardNavigationCallback.invoke(toolbar);
        // Returning true marks the click handled, so no further menu handling runs.
        return true;
    }

    public ToolbarMenuClick(WizardNavBarConfig presenter, Toolbar toolbar) {
        this.presenter = presenter;
        this.toolbar = toolbar;
    }
}
