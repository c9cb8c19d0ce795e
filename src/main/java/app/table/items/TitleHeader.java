/*
 * A style whose only font override sets the title font to size 26. The constructor also fetches
 * the plus icon without keeping it.
 */
package app.table.items;

import app.article.context.ScreenContext;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class TitleHeader extends StyleBase {

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair<>(StyleKey.TITLE_FONT, Typography.Companion.create(26.0F)));
    }

    public TitleHeader(ScreenContext context) {
        super(context, null, null);
        IconType.PLUS.getIcon();
    }
}
