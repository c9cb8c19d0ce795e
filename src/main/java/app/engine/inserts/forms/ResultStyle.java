/*
 * Holds the styling of the quiz results screen. It sizes fonts and maps result-specific style keys
 * onto general theme keys. The constructor resolves the colours and text styles once, after super
 * has run, and keeps them in final fields that bindings read directly. Several fields are aliases
 * holding the same values under other names. Both override maps are built from constants only, not
 * from instance fields, so they return the same maps whenever they are called, including during
 * construction.
 */
package app.engine.inserts.forms;

import app.article.context.ScreenContext;
import app.navbar.button.TopBarConfig;
import app.ui.style.ComponentType;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Typography;
import kotlin.Pair;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class ResultStyle extends TopBarConfig {

    public final ComponentType theme;
    public final int headerBackgroundColor;
    public final int answerBackgroundColor;
    public final int selectedAnswerBackgroundColor;
    public final int selectedAlternativeTextColor;
    public final int alternativeTextColor;
    public final TextStyle selectedResultCountFont;
    public final TextStyle resultCountFont;
    public final int footerButtonBackgroundColor;
    public final int disabledColor;
    /**
     * Fixed at -1.
     */
    public final int noIndex;
    public final int footerButtonTextColor;
    // The values above under the names the results page binding reads.
    public final int buttonColor;
    public final int buttonTextColor;
    public final TextStyle countStyle;
    public final TextStyle selectedCountStyle;
    /** The border of the highlighted result box: the selected-answer background colour. */
    public final int highlightBorderColor;

    public ResultStyle(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        this.theme = ComponentType.QUIZ;
        this.headerBackgroundColor = resolveColor(StyleKey.HEADER_BACKGROUND_COLOR);
        this.answerBackgroundColor = resolveColor(StyleKey.ANSWER_BACKGROUND_COLOR);
        this.selectedAnswerBackgroundColor = resolveColor(StyleKey.SELECTED_ANSWER_BACKGROUND_COLOR);
        this.selectedAlternativeTextColor = resolveColor(StyleKey.SELECTED_ALTERNATIVE_TEXT_COLOR);
        this.alternativeTextColor = resolveColor(StyleKey.ALTERNATIVE_TEXT_COLOR);
        resolveColor(StyleKey.RESULT_TEXT_COLOR);
        resolveColor(StyleKey.SELECTED_RESULT_TEXT_COLOR);
        this.footerButtonBackgroundColor = resolveColor(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR);
        this.footerButtonTextColor = resolveColor(StyleKey.FOOTER_BUTTON_TEXT_COLOR);
        this.selectedResultCountFont = createTextStyle(StyleKey.SELECTED_RESULT_COUNT_FONT, StyleKey.SELECTED_RESULT_TEXT_COLOR);
        this.resultCountFont = createTextStyle(StyleKey.RESULT_COUNT_FONT, StyleKey.RESULT_TEXT_COLOR);
        createTextStyle(StyleKey.FOOTER_BUTTON_FONT, StyleKey.FOOTER_BUTTON_TEXT_COLOR);
        resolveColor(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR);
        this.disabledColor = resolveColor(StyleKey.DISABLED_COLOR);
        this.noIndex = -1;
        // Copies of values already resolved above, not new lookups, so each alias always equals
        // its source field.
        this.buttonColor = this.footerButtonBackgroundColor;
        this.buttonTextColor = this.footerButtonTextColor;
        this.countStyle = this.resultCountFont;
        this.selectedCountStyle = this.selectedResultCountFont;
        this.highlightBorderColor = resolveColor(StyleKey.SELECTED_ANSWER_BACKGROUND_COLOR);
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.theme;
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // The array length must match the number of entries filled in below; adding a pair without
        // raising 11 throws ArrayIndexOutOfBoundsException.
        Pair[] pairArr = new Pair[11];
        StyleKey styleKey = StyleKey.HEADER_BACKGROUND_TITLE_FONT;
        Typography.Companion companion = Typography.Companion;
        // Sizes: header title 34 and body 20; result counts 40 in both states; result, selected
        // result and body 15; progress bar and footer button 13; explanation title 11.
        pairArr[0] = new Pair<>(styleKey, companion.create(34.0f));
        pairArr[1] = new Pair<>(StyleKey.HEADER_BACKGROUND_BODY_FONT, companion.create(20.0f));
        pairArr[2] = new Pair<>(StyleKey.RESULT_TITLE_FONT, companion.create(17.0f));
        pairArr[3] = new Pair<>(StyleKey.EXPLANATION_TITLE_FONT, companion.create(11.0f));
        pairArr[4] = new Pair<>(StyleKey.RESULT_FONT, companion.create(15.0f));
        pairArr[5] = new Pair<>(StyleKey.SELECTED_RESULT_FONT, companion.create(15.0f));
        pairArr[6] = new Pair<>(StyleKey.BODY_FONT, companion.create(15.0f));
        pairArr[7] = new Pair<>(StyleKey.RESULT_COUNT_FONT, companion.create(40.0f));
        pairArr[8] = new Pair<>(StyleKey.SELECTED_RESULT_COUNT_FONT, companion.create(40.0f));
        pairArr[9] = new Pair<>(StyleKey.PROGRESSBAR_TITLE_FONT, companion.create(13.0f));
        pairArr[10] = new Pair<>(StyleKey.FOOTER_BUTTON_FONT, companion.create(13.0f));
        return MapsKt.mapOf(pairArr);
    }

    @Override
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // Result and answer keys map onto a few theme keys, so one theme change moves several of
        // them together. The header background, selected answer background and unselected
        // alternative text all map to ALTERNATIVE_THEME_COLOR.
        return MapsKt.mapOf(new Pair[]{new Pair<>(StyleKey.HEADER_BACKGROUND_COLOR, StyleKey.ALTERNATIVE_THEME_COLOR), new Pair<>(StyleKey.HEADER_BACKGROUND_TITLE_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.HEADER_BACKGROUND_BODY_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR, StyleKey.THEME_COLOR), new Pair<>(StyleKey.FOOTER_BUTTON_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.HEADER_BACKGROUND_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.SELECTED_ALTERNATIVE_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.SELECTED_ANSWER_BACKGROUND_COLOR, StyleKey.ALTERNATIVE_THEME_COLOR), new Pair<>(StyleKey.ANSWER_BACKGROUND_COLOR, StyleKey.TEXT_BACKGROUND_COLOR), new Pair<>(StyleKey.ALTERNATIVE_TEXT_COLOR, StyleKey.ALTERNATIVE_THEME_COLOR), new Pair<>(StyleKey.SELECTED_RESULT_TEXT_COLOR, StyleKey.LIGHT_TEXT_COLOR), new Pair<>(StyleKey.RESULT_TEXT_COLOR, StyleKey.BODY_TEXT_COLOR), new Pair<>(StyleKey.EXPLANATION_TITLE_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.PROGRESSBAR_TITLE_FONT, StyleKey.TITLE_FONT), new Pair<>(StyleKey.FOOTER_BUTTON_FONT, StyleKey.TITLE_FONT)});
    }

    /**
     * Built anew on each call, unlike the text styles resolved once in the constructor.
     */
    public final TextStyle getHeaderTextStyle() {
        return createTextStyle(StyleKey.HEADER_BACKGROUND_BODY_FONT, StyleKey.HEADER_BACKGROUND_TEXT_COLOR);
    }
}
