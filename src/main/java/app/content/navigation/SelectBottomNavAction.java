/*
 * Switches the host activity's bottom navigation to a fixed item and then resumes a suspended
 * coroutine, so code that awaited an activity continues only after the tab change.
 */
package app.content.navigation;

import android.view.View;

import app.media.ResultCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ortec.sciencrew.R;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SelectBottomNavAction implements ResultCallback {
    public final Continuation navigator;

    public SelectBottomNavAction(Continuation continuation) {
        this.navigator = continuation;
    }

    /**
     * Selects the first content item in the bottom navigation, then passes Unit.INSTANCE to the navigator
     * given at construction.
     */
    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        // findViewById returns null when the layout has no such view; this check then throws, so
        // the activity must host the bottom navigation view.
        Intrinsics.checkNotNullExpressionValue(bottomNavigation, "activity.findViewById(R.id.bottom_navigation)");
        ((BottomNavigationView) bottomNavigation).setSelectedItemId(R.id.content_navigation_0);
        // Resuming comes after the selection, so the awaiting code already sees the new item
        // selected.
        this.navigator.resumeWith(Unit.INSTANCE);
    }
}
