package app.obvavex.profile;

import android.view.View;

import java.util.Objects;

import z.n;
import z.u.b.p;
import z.u.c.h;
import z.u.c.i;

public final class EmailClickHandler extends h implements p {
    public EmailClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onEmailClick", "onEmailClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    /**
     * A null address from the click falls back to the profile's email; if both are null, no email
     * action is dispatched at all.
     */
    @Override
    public Object g(Object first, Object second) {
        View view = (View) first;
        String email = (String) second;
        i.e(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.g_2;
        Objects.requireNonNull(viewModel);
        if (email == null) {
            email = viewModel.profile.getEmail();
        }
        if (email != null) {
            viewModel.context.getActionDispatcher().dispatch(new EmailAction(email, viewModel));
        }
        return n.a;
    }
}
