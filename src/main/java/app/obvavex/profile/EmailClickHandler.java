/*
 * Adapts ProfileScreenViewModel.onEmailClick into a two-argument Kotlin function that takes the
 * clicked View and an optional address and returns Unit.
 */
package app.obvavex.profile;

import android.view.View;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EmailClickHandler extends FunctionReferenceImpl implements Function2 {
    public EmailClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onEmailClick", "onEmailClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object first, Object second) {
        View view = (View) first;
        String email = (String) second;
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.receiver;
        Objects.requireNonNull(viewModel);
        // A null argument falls back to the contact's email; if that is also null, the click is
        // ignored.
        if (email == null) {
            email = viewModel.getContact().getEmail();
        }
        if (email != null) {
            // The EmailAction is posted as a command, so it runs later with the FragmentActivity
            // passed to its onResult.
            viewModel.context.getCoreLiveData().postCommand(new EmailAction(email, viewModel));
        }
        return Unit.INSTANCE;
    }
}
