/*
 * Click handler for the obvaVex button that starts ObvaVexOpenCoroutine with the screen context
 * and the clicked view.
 */
package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;
import app.util.CoroutineUtils;
import kotlinx.coroutines.GlobalScope;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ObvaVexButtonHandler extends Lambda<Unit> implements Function1<View, Unit> {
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
        // The coroutine runs in GlobalScope, so it outlives the screen that launched it, and
        // invoke returns at once without waiting for it.
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, 0, new ObvaVexOpenCoroutine(this.context, view, null), 3, null);
        return Unit.INSTANCE;
    }
}
