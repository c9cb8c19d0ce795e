/*
 * Click handler for plugin buttons. It builds a Plugin from the entry's params and the screen's
 * layout state, then runs ShareBarCoroutine with that plugin and the clicked view.
 */
package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;
import app.util.CoroutineUtils;
import app.plugin2.Plugin;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

public final class PluginButtonHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final ScreenContext context;

    public final Map<String, Object> params;

    public PluginButtonHandler(Map<String, ? extends Object> map, ScreenContext context) {
        super(1);
        this.params = (Map<String, Object>) map;
        this.context = context;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Map<String, Object> map = this.params;
        // The click does nothing when params are null, or when the factory builds no plugin from
        // them.
        if (map != null) {
            ScreenContext screenContext = this.context;
            // The plugin is rebuilt from params on every click rather than kept between clicks.
            Plugin fromMap = Plugin.PluginFactory.fromData(map, screenContext.getLayoutState(), null);
            if (fromMap != null) {
                CoroutineUtils.launch(GlobalScope.INSTANCE, null, 0, new ShareBarCoroutine(screenContext, fromMap, view, null), 3, null);
            }
        }
        return Unit.INSTANCE;
    }
}
