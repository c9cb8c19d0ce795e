package app.group.create;

import a0.a.q0;

import android.view.View;

import app.media.CoroutineExtKt;

import c.m.a.m;

import z.n;
import z.u.b.l;
import z.u.c.h;

public final class CreateConversationAction extends h implements l<View, n> {
    public CreateConversationAction(NewGroupViewModel2 newGroupViewModel2) {
        super(1, newGroupViewModel2, NewGroupViewModel2.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    @Override
    public n i(View view) {
        NewGroupViewModel2 newGroupViewModel2 = (NewGroupViewModel2) this.g_2;
        // The loading flag is raised before CreateConversationTask is handed off, so it is already
        // set when the task starts.
        c.f.a.c.a.k(newGroupViewModel2.loadingState, Boolean.TRUE);
        m.q1(w.i.b.e.G(newGroupViewModel2), w.i.b.e.G(newGroupViewModel2).q().plus(CoroutineExtKt.withErrorHandler(q0.c)), 0, new CreateConversationTask(newGroupViewModel2, view, null), 2, null);
        return n.a;
    }
}
