/*
 * Style item for the login insert cell: it reports LOGIN_INSERT as its component type and
 * redirects the title, body and text background style keys to the light text and theme colors.
 */
package app.cell.login;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoginCellItem extends StyleBase {
    public final ComponentType cellType = ComponentType.LOGIN_INSERT;
    public final IconType category = IconType.ACCOUNTS;

    /* Style key overrides used by this cell */
    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Three fixed pairs, rebuilt on each call; title and body text colors both map to
        // LIGHT_TEXT_COLOR.
        return MapsKt.mapOf(
                new Pair(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR),
                new Pair(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR));
    }

    public LoginCellItem(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map, null);
        // The null check comes after super because the superclass call must be first.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.cellType;
    }
}
