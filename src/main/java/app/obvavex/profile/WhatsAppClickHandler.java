package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import z.n;
import z.u.b.p;
import z.u.c.h;
import z.u.c.i;

public final class WhatsAppClickHandler extends h implements p {
    public WhatsAppClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onWhatsAppButtonClick", "onWhatsAppButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    /**
     * The number always comes from the profile, never from the click argument; without a profile
     * phone nothing is dispatched.
     */
    @Override
    public Object g(Object first, Object second) {
        View view = (View) first;
        String str = (String) second;
        i.e(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.g_2;
        Objects.requireNonNull(viewModel);
        i.e(view, "view");
        String phone = viewModel.profile.getPhone();
        if (phone != null) {
            // Appended unencoded, e.g. phone 123 ends the URL with phone=123.
            String url = i.j("https://api.whatsapp.com/send?phone=", phone);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // Pinning the package sends the link to the WhatsApp app only, not to a browser.
            intent.setPackage("com.whatsapp");
            viewModel.context.getActionDispatcher().dispatch(new IntentAction(intent));
        }
        return n.a;
    }
}
