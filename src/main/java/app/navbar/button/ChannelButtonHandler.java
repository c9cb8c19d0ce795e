/*
 * Click handler that opens a channel named in the button's params. It reads "channel" as a string
 * and, when one is present, launches ChatBarAltCoroutine with the screen context, the clicked view
 * and that name.
 */
package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;
import app.util.CoroutineUtils;
import app.json.JsonMapKt;
import app.json.JsonValue;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.GlobalScope;

public final class ChannelButtonHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final ScreenContext context;

    public final Map<String, Object> params;

    public ChannelButtonHandler(Map<String, ? extends Object> map, ScreenContext context) {
        super(1);
        this.params = (Map<String, Object>) map;
        this.context = context;
    }

    @Override
    public Unit invoke(View view) {
        JsonValue jsonAt;
        Intrinsics.checkNotNullParameter(view, "view");
        Map<String, Object> map = this.params;
        // The click does nothing when params are null, when the "channel" key is missing, or when
        // its value yields no string.
        if (map != null) {
            jsonAt = JsonMapKt.getJsonAt(map, "channel", false, 2);
        } else {
            jsonAt = null;
        }
        if (jsonAt != null) {
            String asString = jsonAt.asString(String.class, true);
            if (asString != null) {
                // The coroutine is launched in GlobalScope, so it is not cancelled when the screen
                // goes away.
                CoroutineUtils.launch(GlobalScope.INSTANCE, null, 0, new ChatBarAltCoroutine(this.context, view, asString, null), 3, null);
            }
        }
        return Unit.INSTANCE;
    }
}
