package app.content.navigation;

import android.view.View;

import app.media.ResultCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ortec.sciencrew.R;

import w.o.b.p;

import z.r.d;
import z.u.c.i;

public final class SelectBottomNavAction implements ResultCallback {
    public final d navigator;

    public SelectBottomNavAction(d continuation) {
        this.navigator = continuation;
    }

    /**
     * Selects the first content item in the bottom navigation, then passes z.n.a to the navigator
     * given at construction.
     */
    @Override
    public void onResult(p activity) {
        i.e(activity, "activity");
        // The view with this id must be a BottomNavigationView, or the cast below throws.
        View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        i.d(bottomNavigation, "activity.findViewById(R.id.bottom_navigation)");
        ((BottomNavigationView) bottomNavigation).setSelectedItemId(R.id.content_navigation_0);
        this.navigator.j(z.n.a);
    }
}
