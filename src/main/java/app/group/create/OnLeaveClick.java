/*
 * Click handler bound to a NewGroupViewModel2 that resets the view model's state data to its
 * initial state and then navigates up from the clicked view.
 */
package app.group.create;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.AppUtils;

public final class OnLeaveClick extends Lambda<Unit> implements Function1<View, Unit> {
    public final NewGroupViewModel2 owner;

    @Override
    public Unit invoke(View view) {
        NewGroupViewModel2 newGroupViewModel2 = this.owner;
        // The reset happens before navigating, so the state is back to its initial value before
        // the screen is left.
        AppUtils.postOrSetValue(newGroupViewModel2.getStateData(), newGroupViewModel2.getInitialState());
        AppUtils.findNavController(view).navigateUp();
        return Unit.INSTANCE;
    }

    public OnLeaveClick(NewGroupViewModel2 newGroupViewModel2) {
        super(1);
        this.owner = newGroupViewModel2;
    }
}
