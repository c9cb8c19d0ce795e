/*
 * Observer that copies each Boolean from LiveData onto an icon toggle button, so its checked state
 * follows the data.
 */
package app.media;

import androidx.lifecycle.Observer;

import app.feed.cell.action.IconToggleButton;

public final class ToggleBinder implements Observer<Boolean> {

    public final IconToggleButton toggle;

    @Override
    public void onChanged(Boolean checked) {
        toggle.setChecked(checked);
    }

    public ToggleBinder(IconToggleButton toggle) {
        this.toggle = toggle;
    }
}
