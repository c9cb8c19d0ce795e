/*
 * Adapts ProfileScreenViewModel.onInAppMessageButtonClick into a two-argument Kotlin function. A
 * click starts a coroutine in the view model's scope that runs InAppMessageButtonClickJob for the
 * clicked view.
 */
package app.obvavex.profile;

import kotlinx.coroutines.Dispatchers;

import android.view.View;

import app.media.CoroutineExtKt;

import kotlinx.coroutines.BuildersKt;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineStart;

public final class InAppMessageClickHandler extends FunctionReferenceImpl implements Function2 {
    public InAppMessageClickHandler(ProfileScreenViewModel viewModel) {
        super(2, viewModel, ProfileScreenViewModel.class, "onInAppMessageButtonClick", "onInAppMessageButtonClick(Landroid/view/View;Ljava/lang/String;)V", 0);
    }

    @Override
    public Object invoke(Object first, Object second) {
        View view = (View) first;
        String str = (String) second;
        // A null view throws here, before any coroutine is started.
        Intrinsics.checkNotNullParameter(view, "p0");
        ProfileScreenViewModel viewModel = (ProfileScreenViewModel) this.receiver;
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(view, "view");
        // The in-app message flow is launched as InAppMessageButtonClickJob, given the view model and
        // the clicked view, with a context that adds CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE).
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE)), CoroutineStart.DEFAULT, (scope, continuation) -> new InAppMessageButtonClickJob(viewModel, view).invoke(continuation));
        return Unit.INSTANCE;
    }
}
