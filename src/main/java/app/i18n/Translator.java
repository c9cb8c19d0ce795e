/*
 * Resolves display strings from three JSON maps: projectData, which may be null, defaultData and
 * buildData, the latter two passed in as projectI18nData and buildI18nData. Two fallback chains do
 * the work: lookup resolves dotted paths for translateKey, translateGroup and greeting, and
 * translateProject resolves keys inside "project" sections for resolveText, resolve and resolveOr.
 * Both try the configured language, or the device language when none is set, before English, and
 * neither caches results. The remaining public methods are thin aliases over these.
 */
package app.i18n;

import app.json.JsonMapKt;
import app.json.JsonValue;
import app.media.StringUtilsKt;
import app.ui.AppUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up translated strings in the project data and the i18n data,
 * first for the configured (or device) language, then for English.
 */
public final class Translator {
    /**
     * May be null; every read from it is guarded, and it is searched first at each language level.
     */
    public final Map<String, Object> projectData;
    /**
     * Searched under "i18n." prefixes, last for the chosen language and last again for English.
     */
    public final Map<String, Object> buildData;
    /**
     * Searched right after projectData at each level, in both chains.
     */
    public final Map<String, Object> defaultData;
    /**
     * Null means the device language, read from Locale.getDefault() on each call, so a locale
     * change takes effect without a new Translator.
     */
    public final String language;

    /**
     * Translate key.
     *
     * @param key key from [StringKey]
     * @return the normalized key path if not translated
     */
    public final String translateKey(StringKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The whole lookup chain runs on the key path; only when every source misses does the
        // normalized path replace it.
        String s = lookup(key.keyPath);
        if (s == null) {
            s = AppUtils.normalizeKey(key.keyPath);
        }
        return s;
    }

    public Translator(Map<String, ? extends Object> projectData, Map<String, ? extends Object> buildI18nData, Map<String, ? extends Object> projectI18nData, String language) {
        Intrinsics.checkNotNullParameter(buildI18nData, "buildI18nData");
        Intrinsics.checkNotNullParameter(projectI18nData, "projectI18nData");
        this.projectData = (Map<String, Object>) projectData;
        this.buildData = (Map<String, Object>) buildI18nData;
        this.defaultData = (Map<String, Object>) projectI18nData;
        this.language = language;
    }

    /**
     * Translate group name.
     *
     * @param group group name
     * @param defaultValue value if not found
     * @return `defaultValue` if not found, or the normalized group name if that is `null`
     */
    public final String translateGroup(String group, String defaultValue) {
        Intrinsics.checkNotNullParameter(group, "group");
        // Groups live under the "group." prefix, so "sports" is looked up as "group.sports";
        // without a translation the caller's default wins, and only a null default falls back to
        // the normalized name.
        String s = lookup(Intrinsics.stringPlus("group.", group));
        return s != null ? s : defaultValue != null ? defaultValue : AppUtils.normalizeKey(group);
    }

    /**
     * Tries eight places and stops at the first hit: projectData at the bare path, then at
     * language.path; defaultData at the same two; buildData at i18n.language.path; then English
     * through en.path in projectData and defaultData and i18n.en.path in buildData. Each candidate
     * passes through nullIfEmpty before the null test. Example: language "de" and path "menu.home"
     * check "menu.home", "de.menu.home" and so on, ending at "i18n.en.menu.home".
     */
    public final String lookup(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        String language = this.language;

        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }

        String value = StringUtilsKt.nullIfEmpty(projectData == null ? null : JsonMapKt.getJsonAt(projectData, path, false, 2).cast(String.class, true));

        if (value == null) {
            value = StringUtilsKt.nullIfEmpty(projectData == null ? null : JsonMapKt.getJsonAt(projectData, language + "." + path, false, 2).cast(String.class, true));
        }

        if (value == null) {
            value = StringUtilsKt.nullIfEmpty(JsonMapKt.getJsonAt(defaultData, path, false, 2).cast(String.class, true));
            if (value == null) {
                value = StringUtilsKt.nullIfEmpty(JsonMapKt.getJsonAt(defaultData, language + "." + path, false, 2).cast(String.class, true));
            }
        }

        if (value == null) {
            value = StringUtilsKt.nullIfEmpty(JsonMapKt.getJsonAt(buildData, "i18n." + language + "." + path, false, 2).cast(String.class, true));
            if (value == null) {
                value = StringUtilsKt.nullIfEmpty(projectData == null ? null : JsonMapKt.getJsonAt(projectData, Intrinsics.stringPlus("en.", path), false, 2).cast(String.class, true));
            }
        }

        if (value == null) {
            value = StringUtilsKt.nullIfEmpty(JsonMapKt.getJsonAt(defaultData, Intrinsics.stringPlus("en.", path), false, 2).cast(String.class, true));
            if (value == null) {
                value = StringUtilsKt.nullIfEmpty(JsonMapKt.getJsonAt(buildData, Intrinsics.stringPlus("i18n.en.", path), false, 2).cast(String.class, true));
            }
        }
        // Null when no source has the path; each caller applies its own fallback.
        return value;
    }

    public final String translateProject(String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        String language = this.language;

        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }

        // Same source order as lookup, but each step first fetches a whole "project" map, e.g.
        // "project", "de.project" or "i18n.en.project", and then reads the key inside it with
        // getJson.
        Map<String, Object> projectSection = projectData == null ? null : JsonMapKt.getJsonAt(projectData, "project", false, 2).cast(Map.class, true);
        JsonValue projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
        String value = StringUtilsKt.nullIfEmpty(projectLookup == null ? null : projectLookup.cast(String.class, true));
        if (value == null) {
            projectSection = projectData == null ? null : JsonMapKt.getJsonAt(projectData, Intrinsics.stringPlus(language, ".project"), false, 2).cast(Map.class, true);
            projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
            value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            if (value == null) {
                projectSection = JsonMapKt.getJsonAt(defaultData, "project", false, 2).cast(Map.class, true);
                projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
                value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            }
        }

        if (value == null) {
            projectSection = JsonMapKt.getJsonAt(defaultData, Intrinsics.stringPlus(language, ".project"), false, 2).cast(Map.class, true);
            projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
            value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            if (value == null) {
                projectSection = JsonMapKt.getJsonAt(buildData, "i18n." + language + ".project", false, 2).cast(Map.class, true);
                projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
                value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            }
        }

        if (value == null) {
            projectSection = projectData == null ? null : JsonMapKt.getJsonAt(projectData, "en.project", false, 2).cast(Map.class, true);
            projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
            value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            if (value == null) {
                projectSection = JsonMapKt.getJsonAt(defaultData, "en.project", false, 2).cast(Map.class, true);
                projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
                value = projectLookup == null ? null : projectLookup.cast(String.class, true);
            }
        }

        // If every source misses, the key itself is returned, so resolveText("Home") with no
        // translation yields "Home" and the result is never null.
        if (value == null) {
            projectSection = JsonMapKt.getJsonAt(buildData, "i18n.en.project", false, 2).cast(Map.class, true);
            projectLookup = projectSection == null ? null : JsonMapKt.getJson(projectSection, key, false);
            if (projectLookup != null) {
                String fallback = projectLookup.cast(String.class, true);
                if (fallback != null) {
                    key = fallback;
                }
            }
        } else {
            key = value;
        }

        return key;
    }

    /** translateKey under its shortened name (InsertCell). */
    public final String b(StringKey key) {
        return translateKey(key);
    }

    /** A configured text in the app's language ({@link #resolveText(String)}). */
    public final String localize(String text) {
        return resolveText(text);
    }

    /** A configured text as shown: {@link #resolveText(String)}. */
    public final String format(String text) {
        return resolveText(text);
    }

    /** translateKey under the name the survey and poll screens use. */
    public final String get(StringKey key) {
        return translateKey(key);
    }

    /** translateKey under its short name. */
    public final String translate(StringKey key) {
        return translateKey(key);
    }

    /** translateKey under the name the messenger and notification screens use. */
    public final String getString(StringKey key) {
        return translateKey(key);
    }

    /** translateKey under the names the settings tables use. */
    public final String text(StringKey key) {
        return translateKey(key);
    }

    /** translateProject under the name the preference tables use. */
    public final String resolve(String key) {
        return translateProject(key);
    }

    /**
     * The project translation of key; without one, fallback, or the key itself when fallback is
     * null.
     */
    public final String resolveOr(String key, String fallback) {
        String translated = translateProject(key);
        // Missing translations are detected by equality with the key, so resolveOr("Home",
        // "Start") gives "Start" when "Home" is untranslated, and also when its translation is
        // exactly "Home".
        return translated.equals(key) && fallback != null ? fallback : translated;
    }

    /** A configured text: its project translation, or the text itself when there is none. */
    public final String resolveText(String text) {
        return translateProject(text);
    }

    /** resolveText under the short name (tab titles). */
    public final String translate(String text) {
        return resolveText(text);
    }

    public final String greeting() {
        // Hour of day in the default time zone, 0 to 23: hours 0 to 5 are night, 6 to 11 morning,
        // 12 to 17 afternoon and 18 to 23 evening, so 14:30 picks GREET_AFTERNOON.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        StringKey stringKey;

        if (hours < 6) {
            stringKey = StringKey.GREET_NIGHT;
        } else if (hours < 12) {
            stringKey = StringKey.GREET_MORNING;
        } else if (hours < 18) {
            stringKey = StringKey.GREET_AFTERNOON;
        } else {
            stringKey = StringKey.GREET_EVENING;
        }

        return translateKey(stringKey);
    }
}
