/*
 * Lists the kinds of settings menu entry, each tied to a string identifier.
 */
package app.settings

import app.settings.table.CodeKeyed

/**
 * The identifier need not match the constant's name, as with WEB and "url".
 */
enum class SettingsMenuType(val identifier: String) : CodeKeyed {
    PREFERENCES("preferences"),
    PLUGIN("plugin"),
    ARTICLE("article"),
    BOOKMARKS("bookmarks"),
    DASHBOARD("obvavex"),
    USER_PROFILE("userProfile"),
    EDIT_PROFILE("editUserProfile"),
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
    WEB("url"),
    APP_PREFERENCES("appPreferences");

    /** CodeKeyed's code is the identifier. */
    override fun getCode(): String = identifier

    /**
     * Empty companion, letting extensions be declared on SettingsMenuType.Companion.
     */
    companion object
}
