/*
 * A header row whose only change is a font override: it maps the body font style key to typography
 * created at size 36, in place of whatever the header would use for that key.
 */
package app.table.items;

import app.article.context.PlatformContext;
import app.ui.style.StyleKey;
import app.ui.style.Typography;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Pair;

public final class BodyFontTableItem extends HeaderItem {
    public BodyFontTableItem(PlatformContext platformContext) {
        super(platformContext);
    }

    @Override // app.table.items.HeaderItem
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        StyleKey styleKey = StyleKey.BODY_FONT;
        return CoroutineUtils.mapOf(new Pair<>(styleKey, Typography.Companion.create(36.0f)));
    }
}
