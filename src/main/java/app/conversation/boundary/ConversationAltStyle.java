/*
 * Variant of the conversation style. It sends body text colour to the light text colour and text
 * background colour to the title text colour. Its font overrides replace the base map with one
 * entry: a 12-point body font.
 */
package app.conversation.boundary;

import app.article.context.ScreenContext;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class ConversationAltStyle extends ConversationBaseStyle {
    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        return MapsKt.mapOf(new Pair(StyleKey.BODY_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair(StyleKey.TEXT_BACKGROUND_COLOR, StyleKey.TITLE_TEXT_COLOR));
    }

    public ConversationAltStyle(ScreenContext context, Map<String, ?> map, Theme theme) {
        // The theme parameter is not passed on; the base style receives null.
        super(context, map, null);
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return MapsKt.mapOf(new Pair(StyleKey.BODY_FONT, Typography.Companion.create(12.0f)));
    }
}
