/*
 * Stands for NewGroupViewModel2's createAndOpenConversation(View) as a one-argument function bound
 * to that view model, so a click handler can call it. Invoking it raises the loading flag and then
 * starts CreateConversationTask with the clicked view.
 */
package app.group.create;

import kotlinx.coroutines.Dispatchers;

import android.view.View;

import app.media.CoroutineExtKt;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.lifecycle.ViewModelKt;
import app.ui.AppUtils;
import kotlinx.coroutines.CoroutineStart;

public final class CreateConversationAction extends FunctionReferenceImpl implements Function1 {
    public CreateConversationAction(NewGroupViewModel2 newGroupViewModel2) {
        super(1, newGroupViewModel2, NewGroupViewModel2.class, "createAndOpenConversation", "createAndOpenConversation(Landroid/view/View;)V", 0);
    }

    @Override
    public Unit invoke(Object obj) {
        View view = (View) obj;
        NewGroupViewModel2 newGroupViewModel2 = (NewGroupViewModel2) this.receiver;
        AppUtils.postOrSetValue(newGroupViewModel2.getLoadingState(), Boolean.TRUE);
        // The task runs in viewModelScope, so it is cancelled when the view model is cleared. Its
        // context is that scope's own context plus the dispatcher CoroutineExtKt returns.
        BuildersKt.launch(ViewModelKt.getViewModelScope(newGroupViewModel2), ViewModelKt.getViewModelScope(newGroupViewModel2).getCoroutineContext().plus(CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE)), CoroutineStart.DEFAULT, new CreateConversationTask(newGroupViewModel2, view, null));
        return Unit.INSTANCE;
    }
}
