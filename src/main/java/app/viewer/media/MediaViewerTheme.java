/*
 * Style for the media viewer screen, built on the article context, that overrides one mapping:
 * wherever the body text colour is asked for, the light text colour is used.
 */
package app.viewer.media;

import app.article.context.ArticleContext;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Pair;

public final class MediaViewerTheme extends StyleBase {

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        StyleKey bodyTextColor = StyleKey.BODY_TEXT_COLOR;
        StyleKey lightTextColor = StyleKey.LIGHT_TEXT_COLOR;
        return CoroutineUtils.mapOf(new Pair<>(bodyTextColor, lightTextColor));
    }

    public MediaViewerTheme(ArticleContext context) {
        super(context, null, null);
    }

}
