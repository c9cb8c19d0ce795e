/*
 * Adapts ProfileScreenViewModel.onWhatsAppButtonClick into a two-argument Kotlin function that
 * opens a WhatsApp chat with the contact's phone number.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppClickHandler extends FunctionReferenceImpl implements Function2 {
    public WhatsAppClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onWhatsAppButtonClick", "onWhatsAppButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object first, Object second) {
        View view = (View) first;
        String str = (String) second;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.receiver;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(view, "view");
        // The number is taken from the contact; if the contact has no phone, the click does
        // nothing.
        String phone = viewModel.getContact().getPhone();
        if (phone != null) {
            // The phone number is appended as the value of the phone query parameter of the send
            // URL.
            String url = Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", phone);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Limiting the ACTION_VIEW intent to the WhatsApp package means only that app can
            // handle it, not a browser.
            intent.setPackage("com.whatsapp");
            viewModel.context.getCoreLiveData().postCommand(new IntentAction(intent));
        }
        return Unit.INSTANCE;
    }
}
