package app.feed.cards;

import app.article.context.ScreenContext;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;

/**
 * Header/footer box that also carries author text settings.
 */
public final class AuthorCard extends HeaderFooterCard {
    /** Whether the row shows the article's category (the card's meta line). */
    public final boolean showCategory = isShowMeta();

    public AuthorCard(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        // Passes null, not the theme argument, to HeaderFooterCard.
        super(screenContext, map, null);
    }

    /** Whether the divider under the row is shown. */
    public boolean isSeparatorVisible() {
        return isShowSeparator();
    }

    /** The style of the category line. */
    public app.ui.style.TextStyle getMetaStyle() {
        return buildMetaStyle();
    }

    /** The style of the title (date) line. */
    public app.ui.style.TextStyle getDateStyle() {
        return buildDateStyle();
    }

    @Override // app.feed.cards.HeaderFooterCard, app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // The inherited mappings are passed together with the author entries: AUTHOR_FONT to
        // TITLE_FONT, and AUTHOR_TEXT_COLOR to THEME_COLOR.
        return MapsKt.plus(super.getMappingOverrides(), MapsKt.mapOf(new Pair(StyleKey.AUTHOR_FONT, StyleKey.TITLE_FONT), new Pair(StyleKey.AUTHOR_TEXT_COLOR, StyleKey.THEME_COLOR)));
    }

    @Override // app.feed.cards.HeaderFooterCard, app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // The inherited font specs are passed together with AUTHOR_FONT at 14.
        return MapsKt.plus(super.getFontSpecOverrides(), MapsKt.mapOf(new Pair(StyleKey.AUTHOR_FONT, Typography.Companion.create(14.0f))));
    }
}
