package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;
import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CloseInsert extends StyleBase {
    public final IconType closeIcon = IconType.CLOSE_CIRCLED;
    /** closeIcon under the name ArticleActionBinding reads. */
    public final IconType icon = closeIcon;

    public CloseInsert(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.BODY_FONT, Typography.Companion.create(16.0f)));
    }

    @Override
    public Float getMinimumWidth() {
        Float resolveFloat = resolveFloat(StyleKey.MINIMUM_WIDTH);
        // Defaults to 200 when no MINIMUM_WIDTH is set. In QuizInsertItem a narrower available
        // width gives span 2.
        return resolveFloat != null ? resolveFloat : Float.valueOf(200.0f);
    }

    /** The survey button's text color: the light text color, on the button's accent tint. */
    public int getTextColor() {
        return getLightTextColor();
    }

    /** The survey button's tint and the close icon's tint: the accent color. */
    public int getIconTint() {
        return getAccentColor();
    }
}
