/*
 * Adapts ProfileScreenViewModel.onPhoneNumberClick into a two-argument Kotlin function that takes
 * the clicked View and an optional number.
 */
package app.obvavex.profile;

import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneClickHandler extends FunctionReferenceImpl implements Function2 {
    public PhoneClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onPhoneNumberClick", "onPhoneNumberClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object first, Object second) {
        View view = (View) first;
        String phone = (String) second;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.receiver;
        Objects.requireNonNull(viewModel);
        // A null number falls back to the contact's phone; if both are null, the click does
        // nothing.
        if (phone == null) {
            phone = viewModel.getContact().getPhone();
        }
        if (phone != null) {
            // Dialing is posted as a DialAction command and runs only once an activity is supplied
            // to its onResult.
            viewModel.context.getCoreLiveData().postCommand(new DialAction(phone, viewModel));
        }
        return Unit.INSTANCE;
    }
}
