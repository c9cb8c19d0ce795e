/*
 * Configures a binding recycler adapter for quiz pages. QuizItemBinder binds each item against the
 * fragment, ItemLayoutSelector identifies it, and ChatItemContentComparator's byId and byContent
 * checks decide diffing. The fragment is only carried through to the binder.
 */
package app.forms.quiz;

import app.media.DiffCallbacks;
import app.quiz.pages.items.Question;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.content.forms.quiz.QuizFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ChatItemContentComparator;

public final class QuizAdapterConfigurer extends Lambda<Unit> implements Function1<DiffCallbacks<Question, ViewDataBinding>, Unit> {
    public final QuizFragment fragment;

    public QuizAdapterConfigurer(QuizFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(DiffCallbacks<Question, ViewDataBinding> diffCallbacks) {
        Intrinsics.checkNotNullParameter(diffCallbacks, "$this$bindingRecyclerAdapter");
        // A new binder is made per configuration, so each adapter binds against this configurer's
        // fragment.
        diffCallbacks.setBindAction(new QuizItemBinder(this.fragment));
        diffCallbacks.setItemIdProvider(ItemLayoutSelector.INSTANCE);
        diffCallbacks.setItemsSameCheck(ChatItemContentComparator.byId);
        diffCallbacks.setContentsSameCheck(ChatItemContentComparator.byContent);
        return Unit.INSTANCE;
    }
}
