package app.forms.quiz;

import app.media.DiffCallbacks;

import com.renmetix.androidcore.content.forms.quiz.QuizFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.ChatItemContentComparator;

/**
 * Adapter setup for the quiz list. The id provider gets ItemLayoutSelector, so an item's id is its
 * layout resource id, not its question id; the two comparators decide diffing.
 */
public final class QuizAdapterConfigurer extends Lambda implements Function1 {
    public final QuizFragment fragment;

    public QuizAdapterConfigurer(QuizFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        DiffCallbacks diffCallbacks = (DiffCallbacks) obj;
        Intrinsics.checkNotNullParameter(diffCallbacks, "$this$bindingRecyclerAdapter");
        diffCallbacks.setBindAction(new QuizItemBinder(this.fragment));
        diffCallbacks.setItemIdProvider(ItemLayoutSelector.INSTANCE);
        diffCallbacks.setItemsSameCheck(ChatItemContentComparator.byId);
        diffCallbacks.setContentsSameCheck(ChatItemContentComparator.byContent);
        return Unit.INSTANCE;
    }
}
