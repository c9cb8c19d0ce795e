package app.navbar.button;

import w.r.h0;

import z.u.c.i;

/**
 * This holds one barConfig reference, which is set once at construction.
 */
public final class NavigationBarState {
    public final h0<NavigationBarConfig> barConfig;

    public NavigationBarState(final h0<NavigationBarConfig> barConfig) {
        super();
        i.e(barConfig, "barConfig");
        this.barConfig = barConfig;
    }
}
