/*
 * Measures the activity's display in inches, publishes the rounded size through the LiveData bus,
 * and keeps the last pixel width.
 */
package app.media;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.lifecycle.MutableLiveData;

import app.ui.AppUtils;

public final class ScreenSizeTracker {

    public Integer lastWidth;
    public final MutableLiveData<WindowSize> bus;

    public ScreenSizeTracker(MutableLiveData<WindowSize> bus) {
        this.bus = bus;
    }

    // Publishes the screen size in inches.
    public final void measure(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch gives inches: for example, 1080 px at 400 xdpi is 2.7
        // before rounding.
        int width = AppUtils.roundHalfAway(displayMetrics.widthPixels / displayMetrics.xdpi);
        int height = AppUtils.roundHalfAway(displayMetrics.heightPixels / displayMetrics.ydpi);
        lastWidth = displayMetrics.widthPixels;
        // LiveData.setValue must be called on the main thread.
        bus.setValue(new WindowSize(width, height));
    }
}
