/*
 * Form table style for polls, built on the screen's root context. It overrides a single mapping so
 * TEXT_BACKGROUND_COLOR takes the BACKGROUND_COLOR style, and reports variant 0.
 */
package app.forms.polls;

import app.article.context.ScreenContext;
import app.settings.table.FormTable;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;

import java.util.Map;

import kotlin.Pair;

public final class PollStyle extends FormTable {
    public PollStyle(ScreenContext context) {
        super(context.getRootContext(), null);
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        StyleKey answerBackgroundColor = StyleKey.TEXT_BACKGROUND_COLOR;
        StyleKey backgroundColor = StyleKey.BACKGROUND_COLOR;
        return CoroutineUtils.mapOf(new Pair<>(answerBackgroundColor, backgroundColor));
    }

    public int getVariant() {
        return 0;
    }
}
