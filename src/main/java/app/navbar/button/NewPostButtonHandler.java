/*
 * Click handler for the new-post button. It passes the clicked view, the screen context and the
 * entry's params to the presenter's edit-post flow.
 */
package app.navbar.button;

import android.view.View;

import app.article.context.ScreenContext;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewPostButtonHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final ScreenContext context;

    public final Map<String, Object> params;

    public NewPostButtonHandler(ScreenContext context, Map<String, ? extends Object> map) {
        super(1);
        this.context = context;
        this.params = (Map<String, Object>) map;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Params are passed through unchanged and may be null.
        this.context.getPresenter().openEditPost(view, this.context, this.params);
        return Unit.INSTANCE;
    }
}
