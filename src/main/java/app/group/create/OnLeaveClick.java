package app.group.create;

import android.view.View;

import z.n;
import z.u.b.l;
import z.u.c.j;

public final class OnLeaveClick extends j implements l<View, n> {
    public final NewGroupViewModel2 owner;

    @Override
    public n i(View view) {
        NewGroupViewModel2 newGroupViewModel2 = this.owner;
        // stateData is reset before the view call, so a later return starts from the initial
        // state.
        c.f.a.c.a.k(newGroupViewModel2.stateData, newGroupViewModel2.getInitialState());
        c.f.a.c.a.i1(view).k();
        return n.a;
    }

    public OnLeaveClick(NewGroupViewModel2 newGroupViewModel2) {
        super(1);
        this.owner = newGroupViewModel2;
    }
}
