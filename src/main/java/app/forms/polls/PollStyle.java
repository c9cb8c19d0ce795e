package app.forms.polls;

import app.article.context.ScreenContext;
import platform.core.forms.FormStyle;
import platform.core.theme.StyleProperty;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Pair;

/**
 * Form style for polls, always using variant 0.
 */
public final class PollStyle extends FormStyle {
    public PollStyle(ScreenContext context) {
        super(context.getRoot(), null);
    }

    @Override
    public Map<StyleProperty, StyleProperty> getStyleMapping() {
        // The mapping has a single entry, from TEXT_BACKGROUND_COLOR to BACKGROUND_COLOR.
        StyleProperty answerBackgroundColor = StyleProperty.TEXT_BACKGROUND_COLOR;
        StyleProperty backgroundColor = StyleProperty.BACKGROUND_COLOR;
        return CoroutineUtils.mapOf(new Pair<>(answerBackgroundColor, backgroundColor));
    }

    @Override
    public int getVariant() {
        return 0;
    }
}
