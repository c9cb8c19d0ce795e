package app.ui.style;

import android.graphics.Color;
import android.graphics.Typeface;

import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.article2.Source;
import app.json.JsonMapKt;
import app.json.JsonValue;
import app.remoteconfig.RemoteConfig;
import app.ui.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

/**
 * Foundation for all UI styling resolution.
 *
 * Resolves style properties from the merged component configuration, following references to other style keys, and falls back to the theme.
 * Resolved values are cached per key.
 */
public class StyleBase {

    /**
     * Every derived value below is lazy, so nothing is resolved until first asked for. The chain
     * runs themeProperties, then themeHolder (which reads "theme" from it), then properties (which
     * merges the theme values in). The subclass hooks getMappingOverrides, getFallbackType,
     * getPreferredPosition and getParentConfig are called while this chain is being built, so they
     * must not resolve style properties or the chain re-enters itself.
     */
    public StyleBase(ScreenContext context, Map<String, ?> overrides, Theme theme) {
        this.context = context;
        this.overrides = (Map<String, Object>) overrides;
        this.themeOverride = theme;
        this.properties = LazyKt.lazy(new StyleSourceMaps(0, this));
        this.themeProperties = LazyKt.lazy(new StyleSourceMaps(1, this));
        this.themeHolder = LazyKt.lazy(() -> {
            Theme resolved = themeOverride;
            if (resolved == null) {
                // The "theme" entry can come from any layer merged into themeProperties, including
                // the constructor overrides.
                Map config = (Map) themeProperties.getValue();
                Object configured = config == null ? null : config.get("theme");
                String themeName = configured instanceof String ? (String) configured : null;
                if (themeName != null) {
                    resolved = Theme.Companion.fromName(themeName, getRemoteConfig());
                    if (resolved == null) {
                        resolved = Theme.Companion.fromName("main", getRemoteConfig());
                    }
                } else {
                    // Theme configured for the parent component type
                    ComponentType parent = getParentConfig();
                    if (parent != null) {
                        JsonValue parentTheme = getRemoteConfig().getConfig(context, parent.styleName + ".theme", Boolean.TRUE);
                        String parentThemeName = parentTheme == null ? null : parentTheme.cast(String.class, true);
                        resolved = parentThemeName == null ? null : Theme.Companion.fromName(parentThemeName, getRemoteConfig());
                        // Only a parent theme name that yields a Theme ends the search; an unknown
                        // name falls through to the global lookup.
                        if (resolved != null) {
                            return resolved;
                        }
                    }
                    // Global theme, else the article source type
                    RemoteConfig remoteConfig = getRemoteConfig();
                    JsonValue globalTheme = remoteConfig.getConfig(context, "theme", Boolean.FALSE);
                    String globalThemeName = globalTheme == null ? null : globalTheme.cast(String.class, true);
                    if (globalThemeName == null) {
                        // The source's raw type is tried as a theme name only on article screens
                        // that have a source.
                        ArticleContext articleContext = context instanceof ArticleContext ? (ArticleContext) context : null;
                        Source source = articleContext == null ? null : articleContext.getSource();
                        if (source != null) {
                            String rawType = source.getRawType();
                            resolved = rawType != null ? Theme.Companion.fromName(rawType, remoteConfig) : null;
                        } else {
                            resolved = null;
                        }
                    } else {
                        resolved = Theme.Companion.fromName(globalThemeName, remoteConfig);
                    }
                    // Also reached when a configured name matches no theme, so the main theme is
                    // the last resort.
                    if (resolved == null) {
                        resolved = Theme.Companion.fromName("main", getRemoteConfig());
                    }
                }
            }
            return resolved;
        });
        // A string matching no SpacingScale code, or no value at all, takes the theme's spacing.
        this.spacing = LazyKt.lazy(() -> {
            String code = resolveString(StyleKey.SPACING);
            SpacingScale scale = null;
            if (code != null) {
                for (SpacingScale candidate : SpacingScale.values()) {
                    if (code.equals(candidate.getLabel())) {
                        scale = candidate;
                        break;
                    }
                }
            }
            return scale == null ? getThemeHolder().getSpacing() : scale;
        });
        // Three tiers: a named PaddingSize code, then a plain number under the same key, then the
        // theme's radius.
        this.cornerRadius = LazyKt.lazy(() -> {
            String code = resolveString(StyleKey.CORNER_RADIUS);
            Integer radius = null;
            if (code != null) {
                PaddingSize match = null;
                for (PaddingSize candidate : PaddingSize.values()) {
                    if (code.equals(candidate.getLabel())) {
                        match = candidate;
                        break;
                    }
                }
                if (match != null) {
                    radius = match.getPadding();
                }
            }
            int result;
            if (radius == null) {
                // Numeric radius, else the theme's radius
                Integer configured = resolveInteger(StyleKey.CORNER_RADIUS);
                // Also reached for a string that names no known radius; resolveInteger then
                // decides whether it counts as a number.
                result = configured == null ? getThemeHolder().getCornerRadius().getPadding() : configured;
            } else {
                result = radius;
            }
            return result;
        });
        // Unlike spacing and corner radius, an unknown or missing code falls back to NORMAL, not
        // to the theme.
        this.fontSize = LazyKt.lazy(() -> {
            String code = resolveString(StyleKey.FONT_SIZE);
            TextSize size = null;
            if (code != null) {
                for (TextSize candidate : TextSize.values()) {
                    if (code.equals(candidate.getLabel())) {
                        size = candidate;
                        break;
                    }
                }
            }
            return size == null ? TextSize.NORMAL : size;
        });
        // The subclass hooks are called once per instance; later changes to what they would return
        // are not seen.
        this.defaultMappings = LazyKt.lazy(() -> getMappingOverrides());
        this.defaultFontSpecs = LazyKt.lazy(() -> getFontSpecOverrides());
        // A single cache keyed by StyleKey holds raw values, parsed colors and font pairs alike.
        this.cache = new LinkedHashMap<>();
    }

    /**
     * Returns theme colors, typography, and spacing configuration for this component. Resolved lazily: constructor theme override > "theme" entry of the
     * component configuration > theme configured for the parent component type > global theme or the article source type > main theme
     */
    public final Theme getThemeHolder() {
        return (Theme) themeHolder.getValue();
    }

    /**
     * Returns the remote configuration for layout/styling data.
     */
    public final RemoteConfig getRemoteConfig() {
        return context.getLayoutState();
    }

    // ===== Colors =====

    /**
     * Returns the resolved background color for this component.
     */
    public int getBackgroundColor() {
        return resolveColor(StyleKey.BACKGROUND_COLOR);
    }

    /**
     * Returns the resolved separator line color for this component.
     */
    public final int getSeparatorColor() {
        return resolveColor(StyleKey.SEPARATOR_COLOR);
    }

    /**
     * Returns the resolved background color for text elements.
     */
    public int getTextBackgroundColor() {
        return resolveColor(StyleKey.TEXT_BACKGROUND_COLOR);
    }

    /**
     * Returns the theme's primary/accent color.
     */
    public final int getThemeColor() {
        return resolveColor(StyleKey.THEME_COLOR);
    }

    /**
     * Resolves a color from the component configuration, falling back to the theme. Colors that can't be parsed become yellow.
     */
    public final int resolveColor(StyleKey property) {
        // Component configuration first
        Integer sourceColor = findCachedColor(property);
        if (sourceColor != null) {
            return sourceColor;
        }

        // Reached when the configuration, which already includes theme values and references, gave
        // no parseable color.
        Theme properties = getThemeHolder();
        Map<StyleKey, StyleKey> mappings = getDefaultMappings();

        // Fall back to the theme, using the mapped key if there is one
        StyleKey resolvedKey = (mappings != null) ? mappings.get(property) : null;
        if (resolvedKey == null) {
            resolvedKey = property;
        }
        // Localized values may carry per-direction variants; the app language's direction picks
        // one.
        boolean rtl = isRightToLeft();

        // The theme's colorCache is keyed by the mapped key, so every property mapped to the same
        // key reuses one parse on this Theme.
        Object themeCached = properties.colorCache.get(resolvedKey);
        Integer themeColor = themeCached instanceof Integer ? (Integer) themeCached : null;
        int color;
        if (themeColor != null) {
            color = themeColor;
        } else {
            Object rawValue = properties.getProperty(resolvedKey);
            String colorStr = AppUtils.getLocalizedValue(new JsonValue(rawValue), rtl);
            Integer parsedColor = null;
            if (colorStr != null && !colorStr.isEmpty()) {
                try {
                    // parseColor throws on formats it does not know; any failure leaves
                    // parsedColor null.
                    parsedColor = Color.parseColor(colorStr);
                } catch (Throwable e) {
                    // Not a valid color
                }
                if (rawValue != null && parsedColor != null) {
                    properties.colorCache.put(resolvedKey, parsedColor);
                    color = parsedColor;
                } else {
                    // Yellow marks a missing or unparseable color and is never put into the
                    // theme's colorCache.
                    color = Color.YELLOW;
                }
            } else {
                color = Color.YELLOW;
            }
        }

        // Universal Cache Update
        cache.put(property, new JsonValue(color));

        // The color stored just above, yellow fallback included, is what findCachedColor returns
        // on later calls, so the theme is not consulted again for this key.
        return color;
    }

    /**
     * Returns the cached color for the property, or parses it from the component configuration; null if there is none.
     */
    public final Integer findCachedColor(StyleKey property) {
        Integer cachedColor = null;
        JsonValue cached = cache.get(property);
        if (cached != null) {
            cachedColor = cached.asInteger();
        }
        if (cachedColor != null) {
            return cachedColor;
        }

        // resolveProperty merges theme values and follows key references, so a theme color can be
        // found here too.
        String colorStr = AppUtils.getLocalizedValue(resolveProperty(property), isRightToLeft());
        if (colorStr != null && !colorStr.isEmpty()) {
            // Try parsing the color string
            Integer directColor = null;
            try {
                directColor = Color.parseColor(colorStr);
            } catch (Throwable e) {
                // Not a valid color
            }

            // An unparseable string yields null, leaving resolveColor to try the theme directly.
            if (directColor != null) {
                cache.put(property, new JsonValue(directColor));
                return directColor;
            }
        }
        return null;
    }

    /** Build HeaderStyle from standardized keys */
    public final TextStyle buildHeaderStyle() {
        return createTextStyle(StyleKey.HEADER_FONT, StyleKey.HEADER_TEXT_COLOR);
    }

    /** Build MetaStyle from standardized keys */
    public final TextStyle buildMetaStyle() {
        return createTextStyle(StyleKey.META_FONT, StyleKey.META_TEXT_COLOR);
    }

    /**
     * Formats the date with the configured format for today, for more than a year ago, or the general one.
     */
    public final String formatDate(Date date) {
        String dateFormat = null;

        // 1. Check for "Today"
        if (isToday(date)) {
            dateFormat = resolveString(StyleKey.DATE_FORMAT_FOR_TODAY);
        }

        // 2. Check for "More than year ago"
        if (dateFormat == null) {
            Calendar today = Calendar.getInstance();
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            // Compares calendar years, not elapsed time: a date from 31 December seen on 1 January
            // takes this format, and a date from 2 January seen on 30 December of the same year
            // does not. Future dates in another year take it too.
            if (today.get(Calendar.YEAR) != dateCal.get(Calendar.YEAR)) {
                dateFormat = resolveString(StyleKey.DATE_FORMAT_MORE_THAN_A_YEAR_AGO);
            }
        }

        // 3. Fallback to general DATE_FORMAT
        if (dateFormat == null) {
            dateFormat = resolveString(StyleKey.DATE_FORMAT);
        }

        // 4. Hardcoded fallback
        if (dateFormat == null) {
            // Reached only when no format is configured at any level; a date from today then shows
            // the time only, e.g. "14:05".
            dateFormat = isToday(date) ? "HH:mm" : "dd MMMM yyyy";
        }

        return new SimpleDateFormat(dateFormat, getRemoteConfig().getLocale()).format(date);
    }

    /** Build TextStyle for body text */
    public final TextStyle buildBodyStyle() {
        return createTextStyle(StyleKey.BODY_FONT, StyleKey.BODY_TEXT_COLOR);
    }

    /** Build TextStyle for author */
    public final TextStyle buildAuthorStyle() {
        return createTextStyle(StyleKey.AUTHOR_FONT, StyleKey.AUTHOR_TEXT_COLOR);
    }

    /** Build TextStyle for source/publisher */
    public final TextStyle buildSourceStyle() {
        return createTextStyle(StyleKey.SOURCE_FONT, StyleKey.SOURCE_TEXT_COLOR);
    }

    /** The style of an article's category (its source or channel title): the source style. */
    public final TextStyle buildCategoryStyle() {
        return buildSourceStyle();
    }

    /** Build TextStyle for date */
    public final TextStyle buildDateStyle() {
        return createTextStyle(StyleKey.DATE_FONT, StyleKey.DATE_TEXT_COLOR);
    }

    /**
     * Build TextStyle for a generic font and color key pair
     */
    public final TextStyle createTextStyle(StyleKey fontProp, StyleKey colorProp) {
        // Font is resolved before color; both results end up in cache.
        Pair<Typeface, Float> fontInfo = resolveFont(fontProp);
        Typeface font = fontInfo.getFirst();
        float fontSize = fontInfo.getSecond();

        int color = resolveColor(colorProp);
        return new TextStyle(font, color, fontSize);
    }

    /**
     * Title font in white at size 10.
     */
    public final TextStyle buildDefaultTitleStyle() {
        // Only the title typeface comes from the style; color and size are fixed.
        Pair<Typeface, Float> fontInfo = resolveFont(StyleKey.TITLE_FONT);
        return new TextStyle(fontInfo.getFirst(), Color.WHITE, 10f);
    }

    /** Build TextStyle for the title */
    public TextStyle buildTitleStyle() {
        return createTextStyle(StyleKey.TITLE_FONT, StyleKey.TITLE_TEXT_COLOR);
    }

    /** {@link #buildTitleStyle} under the name the binding classes call. */
    public TextStyle getTitleStyle() {
        return buildTitleStyle();
    }

    /** {@link #createTextStyle} under the names the binding classes and table items call. */
    public final TextStyle getTextStyle(StyleKey fontProp, StyleKey colorProp) {
        return createTextStyle(fontProp, colorProp);
    }

    /** The style's text style: the body font in the text colour. */
    public TextStyle getTextStyle() {
        return createTextStyle(StyleKey.BODY_FONT, StyleKey.TEXT_COLOR);
    }

    public final TextStyle resolveTextStyle(StyleKey fontProp, StyleKey colorProp) {
        return createTextStyle(fontProp, colorProp);
    }

    /** The elevation of the style's raised elements: 6 with a shadow (SHADOW_ENABLED), else 0. */
    public final int getElevation() {
        return isShadowEnabled() ? 6 : 0;
    }

    /** The resolve calls and switches under the names the article bindings call. */
    public final Boolean getBoolean(StyleKey property) {
        return resolveBoolean(property);
    }

    public final List<String> getStringList(StyleKey property) {
        return resolveStringList(property);
    }

    public final boolean hasElevation() {
        return isShadowEnabled();
    }

    public final SpacingScale getPaddingScale() {
        return getSpacing();
    }

    /** resolveInteger under the name the channel screens call. */
    public final Integer resolveInt(StyleKey property) {
        return resolveInteger(property);
    }

    /** resolveString under the name the avatar bindings call. */
    public final String getStyleValue(StyleKey property) {
        return resolveString(property);
    }

    /** The remote config, where the bindings look up the images a style names. */
    public final RemoteConfig getImageStore() {
        return getRemoteConfig();
    }

    public final RemoteConfig getLocalImages() {
        return getRemoteConfig();
    }

    public final RemoteConfig getImageProvider() {
        return getRemoteConfig();
    }

    /** The text styles and colours under the names the binding classes call. */
    public final TextStyle getTitleTextStyle() {
        return buildTitleStyle();
    }

    public final TextStyle getSubtitleStyle() {
        return createTextStyle(StyleKey.SUBTITLE_FONT, StyleKey.TEXT_COLOR);
    }

    public final TextStyle getBodyTextStyle() {
        return buildBodyStyle();
    }

    public TextStyle getBodyStyle() {
        return buildBodyStyle();
    }

    public final TextStyle getMetaTextStyle() {
        return buildMetaStyle();
    }

    /** A quoted message's text, in the body style. */
    public final TextStyle getQuoteTextStyle() {
        return getBodyTextStyle();
    }

    /** Captions and secondary texts are set in the meta style. */
    public final TextStyle getCaptionStyle() {
        return buildMetaStyle();
    }

    public final TextStyle getSecondaryTextStyle() {
        return buildMetaStyle();
    }

    public final String getString(StyleKey property) {
        return resolveString(property);
    }

    public final int getAccentColor() {
        return getThemeColor();
    }

    public final int getSecondaryColor() {
        return resolveColor(StyleKey.ALTERNATIVE_THEME_COLOR);
    }

    /**
     * The theme colour as the component's parts show it on its background (a menu row's icon, an
     * event card's dividers).
     */
    public final int getOnThemeColor() {
        return getThemeColor();
    }

    /** Cards sit on the text background colour. */
    public final int getCardBackgroundColor() {
        return getTextBackgroundColor();
    }

    public int getIconColor() {
        return resolveColor(StyleKey.ICON_COLOR);
    }

    /** {@link #resolveColor} under the name the binding classes call. */
    public final int getColor(StyleKey property) {
        return resolveColor(property);
    }

    /** The image name configured under {@code property} (looked up by the caller). */
    public final String resolveImage(StyleKey property) {
        return resolveString(property);
    }

    /**
     * Forces the body text to be uppercase.
     */
    public final boolean isUpperCaseBody() {
        // Only an explicit true enables it; a missing value counts as false.
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.UPPER_CASE_BODY));
    }

    public boolean isUpperCaseMeta() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.UPPER_CASE_META));
    }

    /**
     * Forces the title text to be uppercase.
     */
    public boolean isUpperCaseTitle() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.UPPER_CASE_TITLE));
    }

    public final boolean isUpperCaseDate() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.UPPER_CASE_DATE));
    }

    /**
     * Forces the body text to be lowercase.
     */
    public final boolean isLowerCaseBody() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.LOWER_CASE_BODY));
    }

    /**
     * Forces the meta text to be lowercase.
     */
    public final boolean isLowerCaseMeta() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.LOWER_CASE_META));
    }

    /**
     * Forces the title text to be lowercase.
     */
    public final boolean isLowerCaseTitle() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.LOWER_CASE_TITLE));
    }

    public final boolean isLowerCaseDate() {
        return Boolean.TRUE.equals(resolveBoolean(StyleKey.LOWER_CASE_DATE));
    }

    public final boolean isShowBody() {
        Boolean override = resolveBoolean(StyleKey.SHOW_BODY);
        // A missing value shows the element; only an explicit false hides it.
        return override == null || override;
    }

    public final boolean isShowSeparator() {
        Boolean override = resolveBoolean(StyleKey.SHOW_SEPARATOR);
        return override == null || override;
    }

    /*
     * The casing and separator flags under the names the article cell and insert bindings read:
     * "vertical" is the title, "horizontal" the body.
     */
    public final boolean isVerticalLowercaseTypography() {
        return isLowerCaseTitle();
    }

    public final boolean isUppercaseVerticalTypography() {
        return isUpperCaseTitle();
    }

    public final boolean isLowerCaseHorizontalTypography() {
        return isLowerCaseBody();
    }

    public final boolean isUppercaseHorizontalTypography() {
        return isUpperCaseBody();
    }

    public final boolean hasFooterDivider() {
        return isShowSeparator();
    }

    /*
     * The title casing, spacing, corner and shadow settings under the names the channel card
     * bindings (CardContextBinding, ContextCardBinding) read: "letter caps lock" is the lower case
     * title, "word caps lock" and "all caps" the upper case title, the card visibility the title's.
     */
    public final boolean isLetterCapsLock() {
        return isLowerCaseTitle();
    }

    public final boolean isWordCapsLock() {
        return isUpperCaseTitle();
    }

    public final boolean isLowerCase() {
        return isLowerCaseTitle();
    }

    public final boolean isAllCaps() {
        return isUpperCaseTitle();
    }

    public final SpacingScale getCardPadding() {
        return getSpacing();
    }

    public final SpacingScale getSpacingScale() {
        return getSpacing();
    }

    public final int getCardRadius() {
        return getCornerRadius();
    }

    public final boolean isCardVisible() {
        return isShowTitle();
    }

    public final boolean isCardElevationEnabled() {
        return isShadowEnabled();
    }

    public boolean isShowMeta() {
        Boolean override = resolveBoolean(StyleKey.SHOW_META);
        return override == null || override;
    }

    /**
     * Resolves the property as a boolean.
     */
    public final Boolean resolveBoolean(StyleKey property) {
        return resolveProperty(property).cast(Boolean.class, true);
    }

    /** Resolves the property as a string. */
    public final String resolveString(StyleKey property) {
        return resolveProperty(property).cast(String.class, true);
    }

    /** Resolves the property as a list of strings. */
    public final List<String> resolveStringList(StyleKey property) {
        return resolveProperty(property).cast(List.class, true);
    }

    /**
     * Resolves the raw value of a property. A string value naming another style key resolves that key instead; without a configured value the
     * theme value of the mapped key is used.
     */
    public final JsonValue resolveProperty(StyleKey property) {
        // Never reads cache, so each call walks the configuration again; the entries it writes
        // serve findCachedColor and resolveFont.
        Map<String, Object> map = getProperties();
        StyleKey reference = null;
        JsonValue value;
        // No properties map, or a null value at the key, counts as unconfigured and falls through
        // to the theme.
        if (map == null || (value = JsonMapKt.getJsonAt(map, property.key, false, 2)).isNull()) {
            value = null;
        }
        if (value != null) {
            String code = value.cast(String.class, false);
            // A string equal to another style key's name is a reference; the default mappings
            // merged into the configuration use this to redirect one key to another.
            if (code != null) {
                for (StyleKey candidate : StyleKey.values()) {
                    if (code.equals(candidate.key)) {
                        reference = candidate;
                        break;
                    }
                }
            }
            // A key naming itself is kept as a literal value. A followed reference is cached under
            // the key that finally held it, not under this property.
            if (reference != null && reference != property) {
                value = resolveProperty(reference);
            } else {
                cache.put(property, value);
            }
            return value;
        }

        Theme theme = getThemeHolder();
        Map<StyleKey, StyleKey> mappings = getDefaultMappings();
        StyleKey resolvedKey;
        // Without a mapping the key itself is looked up in the theme.
        if (mappings == null || (resolvedKey = mappings.get(property)) == null) {
            resolvedKey = property;
        }
        Object themeValue = theme.getProperty(resolvedKey);
        // A missing theme value is returned as a null JsonValue and is not cached.
        if (themeValue != null) {
            cache.put(property, new JsonValue(themeValue));
        }
        return new JsonValue(themeValue);
    }

    public final Float resolveFloat(StyleKey property) {
        return resolveProperty(property).asFloat();
    }

    public final Integer resolveInteger(StyleKey property) {
        return resolveProperty(property).asInteger();
    }

    public boolean isShowTitle() {
        Boolean override = resolveBoolean(StyleKey.SHOW_TITLE);
        return override == null || override;
    }

    public boolean isShowDate() {
        Boolean override = resolveBoolean(StyleKey.SHOW_DATE);
        return override == null || override;
    }

    /**
     * Same year and day of year, both in the device's default time zone.
     */
    public final boolean isToday(Date date) {
        Calendar calendar = Calendar.getInstance();
        Calendar compare = Calendar.getInstance();
        compare.setTime(date);
        return (calendar.get(Calendar.YEAR) == compare.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == compare.get(Calendar.DAY_OF_YEAR));
    }

    public boolean isShadowEnabled() {
        Boolean override = resolveBoolean(StyleKey.SHADOW_ENABLED);
        // Shadows are off unless explicitly set to true.
        return override != null && override;
    }

    public final Theme themeOverride;
    public final Map<String, Object> overrides;
    public final ScreenContext context;

    /**
     * Returns the map of font specification overrides used by this component's style.
     */
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        return null;
    }

    /**
     * Resolves the font name and size from the style or theme for the given key.
     */
    public final Pair<Typeface, Float> resolveFont(StyleKey property) {
        Pair<Typeface, Float> cached = null;
        JsonValue entity = cache.get(property);
        if (entity != null) {
            // A cached entry for this key is used only if it casts to a Pair.
            cached = entity.cast(Pair.class, true);
        }
        if (cached != null) {
            return cached;
        }

        String fontName = resolveFontName(property);
        Float sizeFloat = null;

        Map<StyleKey, Typography> specs = (Map<StyleKey, Typography>) defaultFontSpecs.getValue();
        if (specs != null) {
            Typography spec = specs.get(property);
            if (spec != null) {
                // Sizes scale with the resolved TextSize; the subclass spec wins over
                // Typography.defaultFonts, and 16 is used when neither covers the key.
                sizeFloat = spec.sizeFor((TextSize) fontSize.getValue());
            }
        }

        float size;
        if (sizeFloat == null) {
            Typography defaultSpec = Typography.Companion.getDefaultFonts().get(property);
            size = defaultSpec == null ? 16f : defaultSpec.sizeFor((TextSize) fontSize.getValue());
        } else {
            size = sizeFloat.floatValue();
        }

        // An unknown font name falls back to the platform default typeface rather than failing.
        Typeface font = context.getPreferences().getTypeface(fontName);
        if (font == null) {
            font = Typeface.DEFAULT;
        }
        Pair<Typeface, Float> result = new Pair<>(font, size);
        cache.put(property, new JsonValue(result));

        return result;
    }

    /**
     * Resolves the font family name from the raw style string or theme fallback.
     */
    public final String resolveFontName(StyleKey property) {
        String name = resolveString(property);
        if (name != null) {
            return name;
        }

        Theme properties = getThemeHolder();

        // Theme default
        Object val = properties.getProperty(property);
        // resolveString already tried the theme under the mapped key; this retries it under the
        // unmapped key before "Arial".
        if (val instanceof String) {
            return (String) val;
        }

        // Hardcoded default
        return "Arial";
    }

    /**
     * Returns the default style key mappings for this component type.
     */
    public Map<StyleKey, StyleKey> getMappingOverrides() {
        return null;
    }

    /**
     * Returns the component type whose configuration serves as an additional fallback.
     */
    public ComponentType getFallbackType() {
        // null or NONE adds no fallback layer.
        return null;
    }

    /**
     * Returns a component type whose configuration is merged into this style's configuration.
     */
    public ComponentType getPreferredPosition() {
        // NONE means no configuration is merged for the position.
        return ComponentType.NONE;
    }

    /**
     * Returns whether this component should span the full width of the grid layout.
     */
    public boolean isPreferFullSpan() {
        Boolean b = resolveBoolean(StyleKey.PREFER_FULL_SPAN);
        return b != null && b;
    }

    /**
     * Returns how many grid columns this component should span.
     */
    public int getPreferredColumnSpan() {
        Integer i = resolveInteger(StyleKey.PREFERRED_COLUMN_SPAN);
        // Defaults to one column when unset.
        return i == null ? 1 : i;
    }

    /**
     * Returns whether this component omits the edge padding.
     */
    public boolean isOmitEdgePadding() {
        Boolean b = resolveBoolean(StyleKey.OMIT_EDGE_PADDING);
        return b != null && b;
    }

    /**
     * Returns the component type whose configured theme this style uses.
     */
    public ComponentType getParentConfig() {
        // null skips straight to the global theme lookup.
        return null;
    }

    public final Map<String, Object> getProperties() {
        return (Map<String, Object>) this.properties.getValue();
    }

    public final Lazy properties;
    public final Map<StyleKey, JsonValue> cache;
    public final Lazy themeProperties;
    public final Lazy themeHolder;
    public final Lazy spacing;

    public final Map<StyleKey, StyleKey> getDefaultMappings() {
        return (Map<StyleKey, StyleKey>) this.defaultMappings.getValue();
    }

    public final Lazy defaultMappings;
    public final Lazy defaultFontSpecs;
    public final Lazy fontSize;
    public final Lazy cornerRadius;

    /** Gradient start color, defaulting to black at 65% opacity */
    public Integer getGradientStartColor() {
        Integer gradientColor = findCachedColor(StyleKey.GRADIENT_START_COLOR);
        // Default gradient start: black at 65% opacity
        if (gradientColor == null) {
            // Alpha 0xA6 is 166, and 166 / 255 ≈ 0.65 over black.
            gradientColor = Color.parseColor("#A6000000");
        }
        return gradientColor;
    }

    /** Gradient end color, defaulting to transparent */
    public Integer getGradientEndColor() {
        Integer gradientColor = findCachedColor(StyleKey.GRADIENT_END_COLOR);
        // Default gradient end: fully transparent
        if (gradientColor == null) {
            // 0 is ARGB 0x00000000, fully transparent.
            gradientColor = 0;
        }
        return gradientColor;
    }

    /**
     * Get the rendering direction for the gradient. Default: DOWN
     */
    public Direction resolveGradientDirection() {
        Direction direction = null;
        String value = resolveString(StyleKey.GRADIENT_DIRECTION);
        if (value != null) {
            for (Direction candidate : Direction.values()) {
                if (value.equals(candidate.getLabel())) {
                    direction = candidate;
                    break;
                }
            }
        }
        // Unknown or missing direction codes give DOWN.
        return direction == null ? Direction.DOWN : direction;
    }

    /** Whether the app's language (RemoteConfig.getLocale) is written right to left. */
    public final boolean isRightToLeft() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(getRemoteConfig().getLocale()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Returns the corner radius for the component from the style.
     */
    public int getCornerRadius() {
        return ((Number) this.cornerRadius.getValue()).intValue();
    }

    /** Returns the spacing scale from the configuration or the theme. */
    public final SpacingScale getSpacing() {
        return (SpacingScale) this.spacing.getValue();
    }

    /**
     * Returns the resolved color for light/subdued text in this component.
     */
    public int getLightTextColor() {
        return resolveColor(StyleKey.LIGHT_TEXT_COLOR);
    }

    public Float getMinimumWidth() {
        return resolveFloat(StyleKey.MINIMUM_WIDTH);
    }
}
