/*
 * Long-press handler for the settings button that opens the app debug screen through the
 * presenter.
 */
package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsLongPressHandler extends Lambda<Boolean> implements Function1<View, Boolean> {
    public final ScreenContext context;

    public final Map<String, Object> params;

    public SettingsLongPressHandler(ScreenContext context, Map<String, ? extends Object> map) {
        super(1);
        this.context = context;
        this.params = (Map<String, Object>) map;
    }

    @Override
    public Boolean invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.context.getPresenter().openAppDebug(view, this.context);
        // Returns true on every call, after the debug-screen request has been made.
        return Boolean.TRUE;
    }
}
