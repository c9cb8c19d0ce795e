/*
 * Maps a quiz Question to its getTypeCode value, which QuizAdapterConfigurer hands to
 * setItemIdProvider; every Question subclass shown returns its layout resource id there.
 */
package app.forms.quiz;

import app.quiz.pages.items.Question;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemLayoutSelector extends Lambda implements Function1 {
    public static final ItemLayoutSelector INSTANCE = new ItemLayoutSelector();

    public ItemLayoutSelector() {
        super(1);
    }

    public int layoutOf(Question item) {
        Intrinsics.checkNotNull(item);
        return item.getTypeCode();
    }

    @Override
    public Object invoke(Object item) {
        return Integer.valueOf(layoutOf((Question) item));
    }
}
