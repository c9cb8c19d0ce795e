/*
 * Shared stateless click handler that finds the navigation controller for the clicked view and
 * navigates up one destination.
 */
package app.group.create;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.AppUtils;

public final class NavigateUpAction extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NavigateUpAction INSTANCE = new NavigateUpAction();

    public NavigateUpAction() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        AppUtils.findNavController(view).navigateUp();
        return Unit.INSTANCE;
    }
}
