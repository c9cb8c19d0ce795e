package app.settings

import app.settings.table.CodeKeyed

/**
 * Each identifier is the string code for its menu type. Changing one changes which code maps to
 * that entry, so keep them distinct.
 */
enum class SettingsMenuType(override val identifier: String) : CodeKeyed {
    PREFERENCES("preferences"),
    PLUGIN("plugin"),
    ARTICLE("article"),
    BOOKMARKS("bookmarks"),
    PEOPLE_FINDER("obvavex"),
    USER_PROFILE("userProfile"),
    EDIT_USER_PROFILE("editUserProfile"),
    USER_ACCOUNT("userAccount"),
    SURVEY("survey"),
    POLL("poll"),
    WIZARD("wizard"),
    NOTIFICATIONS("notifications"),
    LANGUAGE("language"),
    CHANNEL("channel"),
    SEARCH("search"),
    VIEW_RAW_TEXT("viewRawText"),
    DEBUG("debug"),
    URL("url"),
    APP_PREFERENCES("appPreferences");

    companion object
}
