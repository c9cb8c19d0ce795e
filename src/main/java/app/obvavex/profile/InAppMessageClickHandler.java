package app.obvavex.profile;

import a0.a.q0;

import android.view.View;

import app.media.CoroutineExtKt;

import c.m.a.m;

import java.util.Objects;

import z.n;
import z.u.b.p;
import z.u.c.h;
import z.u.c.i;

public final class InAppMessageClickHandler extends h implements p {
    public InAppMessageClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onInAppMessageButtonClick", "onInAppMessageButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    @Override
    public Object g(Object first, Object second) {
        View view = (View) first;
        String str = (String) second;
        i.e(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.g_2;
        Objects.requireNonNull(viewModel);
        i.e(view, "view");
        // The in-app message flow is launched as InAppMessageCoroutine, given the view model and
        // the clicked view, with a context that adds CoroutineExtKt.contextFor(q0.c).
        m.q1(w.i.b.e.G(viewModel), w.i.b.e.G(viewModel).q().plus(CoroutineExtKt.contextFor(q0.c)), 0, new InAppMessageCoroutine(viewModel, view, null), 2, null);
        return n.a;
    }
}
