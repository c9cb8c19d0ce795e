/*
 * Style for a single carousel item. It reports CAROUSEL_ITEM as its component type, turns the
 * TEXT_ALIGN style code into a TextAlign, and remaps one background and two text colour keys.
 */
package app.cards.carousel;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextAlign;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselItem extends StyleBase {
    public final ComponentType itemType = ComponentType.CAROUSEL_ITEM;

    public CarouselItem(
        ScreenContext context,
        Map<String, ?> params
    ) {
        super(context, params, null);
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.itemType;
    }

    public final TextAlign getTextAlign() {
        // The code is compared with the code field of the first three TextAlign constants. A
        // missing or unmatched code falls back to LEFT, so this never returns null.
        final String code = this.resolveString(StyleKey.TEXT_ALIGN);
        TextAlign textAlign = null;
        if (code != null) {
            final TextAlign[] aligns = TextAlign.values();
            for (int index = 0; index < 3; index++) {
                final TextAlign align = aligns[index];
                if (Intrinsics.areEqual(align.code, code)) {
                    textAlign = align;
                    break;
                }
            }
        }
        return textAlign == null ? TextAlign.LEFT : textAlign;
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // A new LinkedHashMap is built on every call, so callers get their own map, and entries
        // iterate in the order they are added.
        final Map<StyleKey, StyleKey> overrides = new LinkedHashMap<>();
        overrides.put(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.THEME_COLOR);
        overrides.put(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR);
        overrides.put(StyleKey.DATE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR);
        return overrides;
    }
}
