package app.obvavex.profile;

import android.view.View;

import java.util.Objects;

import z.n;
import z.u.b.p;
import z.u.c.h;
import z.u.c.i;

public final class PhoneClickHandler extends h implements p {
    public PhoneClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onPhoneNumberClick", "onPhoneNumberClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    /**
     * A null number from the click falls back to the profile's phone; if both are null, no dial
     * action is dispatched at all.
     */
    @Override
    public Object g(Object first, Object second) {
        View view = (View) first;
        String phone = (String) second;
        i.e(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.g_2;
        Objects.requireNonNull(viewModel);
        if (phone == null) {
            phone = viewModel.profile.getPhone();
        }
        if (phone != null) {
            viewModel.context.getActionDispatcher().dispatch(new DialAction(phone, viewModel));
        }
        return n.a;
    }
}
