/*
 * Holds the live data through which the current NavigationBarConfig is published; the holder
 * itself must not be null.
 */
package app.navbar.button;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationBarState {
    public final MutableLiveData<NavigationBarConfig> barConfig;

    public NavigationBarState(final MutableLiveData<NavigationBarConfig> barConfig) {
        super();
        Intrinsics.checkNotNullParameter(barConfig, "barConfig");
        this.barConfig = barConfig;
    }
}
