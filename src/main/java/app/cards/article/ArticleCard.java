/*
 * Styles an article card as a tool-bar cell, reporting ARTICLE_CARD as its preferred component
 * type and ARTICLE_CELL as its fallback type. It adds two style-key remappings on top of what the
 * base class resolves.
 */
package app.cards.article;

import app.article.context.ScreenContext;
import app.feed.cell.article.ToolBarCell;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.Theme;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ArticleCard extends ToolBarCell {
    public final ComponentType cardType = ComponentType.ARTICLE_CARD;
    public final ComponentType cellType = ComponentType.ARTICLE_CELL;
    public ArticleCard(
        ScreenContext context,
        Map<String, ?> params,
        Theme options
    ) {
        super(context, params, null);
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // A new LinkedHashMap is built on every call, so callers never share or alter one
        // another's map, and iteration follows insertion order.
        final Map<StyleKey, StyleKey> overrides = new LinkedHashMap<>();
        overrides.put(StyleKey.TOOL_BAR_ICON_COLOR, StyleKey.TEXT_COLOR);
        overrides.put(StyleKey.TITLE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR);
        return overrides;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.cardType;
    }

    @Override
    public ComponentType getFallbackType() {
        return this.cellType;
    }
}
