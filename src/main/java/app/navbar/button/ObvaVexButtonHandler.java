package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Tap handler for the people-finder button. Only the view and context reach the presenter; the
 * stored params are never read.
 */
public final class ObvaVexButtonHandler extends Lambda implements Function1<View, Unit> {
    public final ScreenContext context;

    public final Map<String, Object> params;

    public ObvaVexButtonHandler(ScreenContext context, Map<String, ? extends Object> map) {
        super(1);
        this.context = context;
        this.params = (Map<String, Object>) map;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.context.getPresenter().handleObvaVex(view, this.context);
        return Unit.INSTANCE;
    }
}
