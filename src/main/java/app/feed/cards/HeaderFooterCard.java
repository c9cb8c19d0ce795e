/*
 * Resolves a header-and-footer box style once, in the constructor, storing each setting in a final
 * field with a fixed default when its lookup returns null. The minimum width, show-date and
 * show-meta getters return these stored values instead of resolving again. The font and mapping
 * overrides size the header, footer button, title, body and meta text. They route the header and
 * footer button font and color to the title settings, and the footer button background to the text
 * background. Gradient colors try the GRADIENT keys first and then the BACKGROUND_GRADIENT keys.
 */
package app.feed.cards;

import app.article.context.ScreenContext;
import app.media.StringUtilsKt;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextAlign;
import app.ui.style.TextStyle;
import app.ui.style.Theme;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public class HeaderFooterCard extends StyleBase {
    public final ComponentType boxType = ComponentType.NIKOS_BOX;
    public final float footerHeight;
    public final TextStyle footerButtonStyle;
    public final int footerButtonBackground;
    public final float headerHeight;
    public final TextAlign headerAlign;
    public final float minWidth;
    public final int numberOfArticles;
    public final boolean showDate;
    public final boolean showMeta;
    public final boolean useSocialRows;

    public HeaderFooterCard(ScreenContext screenContext, Map<String, ? extends Object> map, Theme theme) {
        super(screenContext, map, theme);
        Float fResolveFloat = resolveFloat(StyleKey.MINIMUM_WIDTH);
        // Defaults are a minimum width of 300, header and footer heights of 44 and 4 articles.
        // SHOW_DATE, SHOW_META and USE_SOCIAL_ROWS all default to false.
        this.minWidth = fResolveFloat != null ? fResolveFloat.floatValue() : 300.0f;
        Boolean zResolveBoolean = resolveBoolean(StyleKey.SHOW_DATE);
        this.showDate = zResolveBoolean == null ? false : zResolveBoolean.booleanValue();
        Boolean showMeta = resolveBoolean(StyleKey.SHOW_META);
        this.showMeta = showMeta == null ? false : showMeta.booleanValue();
        Boolean useSocialRows = resolveBoolean(StyleKey.USE_SOCIAL_ROWS);
        this.useSocialRows = useSocialRows == null ? false : useSocialRows.booleanValue();
        Integer numResolveInteger = resolveInteger(StyleKey.NUMBER_OF_ARTICLES);
        this.numberOfArticles = numResolveInteger != null ? numResolveInteger.intValue() : 4;
        Float rowHeight = resolveFloat(StyleKey.ROW_HEIGHT);
        if (rowHeight != null) {
            rowHeight.floatValue();
        }
        IconType iconTypeFromCode = null;
        Object obj = null;
        // the right button icon is looked up but not kept
        String strResolveString = StringUtilsKt.nullIfEmpty(resolveString(StyleKey.RIGHT_BUTTON_ICON));
        if ((strResolveString == null ? null : IconType.Companion.fromCode(strResolveString)) == null) {
            iconTypeFromCode = IconType.SETTINGS;
        }
        Float headerHeight = resolveFloat(StyleKey.HEADER_HEIGHT);
        this.headerHeight = headerHeight != null ? headerHeight.floatValue() : 44.0f;
        // Compares HEADER_TEXT_ALIGN with the code of each of the first three TextAlign values. A
        // missing value or one with no matching code leaves obj null, which gives LEFT below.
        String headerTextAlign = resolveString(StyleKey.HEADER_TEXT_ALIGN);
        if (headerTextAlign != null) {
            TextAlign[] textAlignArrValues = TextAlign.values();
            int i = 0;
            while (true) {
                if (i >= 3) {
                    break;
                }
                TextAlign textAlign = textAlignArrValues[i];
                if (Intrinsics.areEqual(textAlign.code, headerTextAlign)) {
                    obj = textAlign;
                    break;
                }
                i++;
            }
        }
        this.headerAlign = obj == null ? TextAlign.LEFT : (TextAlign) obj;
        Float fResolveFloat4 = resolveFloat(StyleKey.FOOTER_HEIGHT);
        this.footerHeight = fResolveFloat4 != null ? fResolveFloat4.floatValue() : 44.0f;
        // The footer button font and text color keys are mapped to TITLE_FONT and TITLE_TEXT_COLOR
        // in getMappingOverrides, so a style without footer-specific entries gets the title look.
        this.footerButtonStyle = createTextStyle(StyleKey.FOOTER_BUTTON_FONT, StyleKey.FOOTER_BUTTON_TEXT_COLOR);
        this.footerButtonBackground = resolveColor(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR);
    }

    @Override // app.ui.style.StyleBase
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Each Typography here takes three sizes; the header uses 16, 18 and 22, and the meta text
        // uses 10, 12 and 14.
        return MapsKt.mapOf(new Pair(StyleKey.HEADER_FONT, new Typography(16.0f, 18.0f, 22.0f)), new Pair(StyleKey.FOOTER_BUTTON_FONT, new Typography(12.0f, 14.0f, 16.0f)), new Pair(StyleKey.TITLE_FONT, new Typography(16.0f, 18.0f, 20.0f)), new Pair(StyleKey.BODY_FONT, new Typography(12.0f, 14.0f, 16.0f)), new Pair(StyleKey.META_FONT, new Typography(10.0f, 12.0f, 14.0f)));
    }

    @Override // app.ui.style.StyleBase
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        // AuthorCard adds its own pairs on top of this map through MapsKt.plus, so these five
        // pairs also apply there.
        return MapsKt.mapOf(new Pair(StyleKey.HEADER_FONT, StyleKey.TITLE_FONT), new Pair(StyleKey.HEADER_TEXT_COLOR, StyleKey.TITLE_TEXT_COLOR), new Pair(StyleKey.FOOTER_BUTTON_FONT, StyleKey.TITLE_FONT), new Pair(StyleKey.FOOTER_BUTTON_TEXT_COLOR, StyleKey.TITLE_TEXT_COLOR), new Pair(StyleKey.FOOTER_BUTTON_BACKGROUND_COLOR, StyleKey.TEXT_BACKGROUND_COLOR));
    }

    @Override // app.ui.style.StyleBase
    public Float getMinimumWidth() {
        return Float.valueOf(this.minWidth);
    }

    @Override // app.ui.style.StyleBase
    public ComponentType getPreferredPosition() {
        return this.boxType;
    }

    @Override // app.ui.style.StyleBase
    public Integer getGradientEndColor() {
        Integer numFindCachedColor = findCachedColor(StyleKey.GRADIENT_END_COLOR);
        // With GRADIENT_END_COLOR unset and BACKGROUND_GRADIENT_END_COLOR set, the background
        // value is returned; with both unset the result is null.
        return numFindCachedColor == null ? findCachedColor(StyleKey.BACKGROUND_GRADIENT_END_COLOR) : numFindCachedColor;
    }

    @Override // app.ui.style.StyleBase
    public Integer getGradientStartColor() {
        Integer numFindCachedColor = findCachedColor(StyleKey.GRADIENT_START_COLOR);
        return numFindCachedColor == null ? findCachedColor(StyleKey.BACKGROUND_GRADIENT_START_COLOR) : numFindCachedColor;
    }

    @Override // app.ui.style.StyleBase
    public int getTextBackgroundColor() {
        // Returns 0 for every style map; no key is read.
        return 0;
    }

    @Override // app.ui.style.StyleBase
    public boolean isShowDate() {
        return this.showDate;
    }

    @Override // app.ui.style.StyleBase
    public boolean isShowMeta() {
        // AuthorCard's showCategory reads this value.
        return this.showMeta;
    }
}
