/*
 * Names the app's icons and turns each one into drawables for views. Each constant's iconName
 * serves both as the code that fromCode and its aliases look up and as the stem of its image
 * resource names. getStateListDrawable takes the normal image from getDrawable and an optional
 * selected image from loadSelectedDrawable, and falls back to the plain drawable when no selected
 * image loads. forMenuType picks a fixed icon for each settings menu type.
 */
package app.ui.style

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import app.settings.SettingsMenuType

enum class IconType(val iconName: String) {
    FILTER("filter"),
    INFO("info"),
    EDIT("edit"),
    LOGOUT("logout"),
    MENU("menu"),
    NOTIFICATIONS("notifications"),
    PREFERENCES("preferences"),
    SETTINGS("settings"),
    USER("user"),
    HOME("home"),
    PLUGIN("plugin"),
    WORLD("world"),
    REFRESH("refresh"),
    SEARCH("search"),
    SHARE("share"),
    ADD_TO_BOOKMARKS("addToBookmarks"),
    BOOKMARKS("bookmarks"),
    CLOSE("close"),
    CLOSE_CIRCLED("close_circled"),
    WIZARD("wizard"),
    ARROW_UP("arrowUp"),
    ARROW_DOWN("arrowDown"),
    ARROW_LEFT("arrowLeft"),
    ARROW_RIGHT("arrowRight"),
    ARROW_UP_FILLED("arrowUpFilled"),
    ARROW_DOWN_FILLED("arrowDownFilled"),
    ARROW_LEFT_FILLED("arrowLeftFilled"),
    ARROW_RIGHT_FILLED("arrowRightFilled"),
    PDF("pdf"),
    POWERPOINT("powerpoint"),
    WORD("word"),
    EXCEL("excel"),
    MORE("more"),
    ACCOUNTS("accounts"),
    NEW_FILE("newFile"),
    VIDEO("video"),
    LIKE("like"),
    COMMENTS("comments"),
    SEND("send"),
    UPDATE("update"),
    NEW_CONVERSATION("new_conversation"),
    MESSENGER("messenger"),
    ADD_IMAGE("add_image"),
    SAVE("save"),
    DROP_RIGHT_ARROW("dropRightArrow"),
    CLOCK("clock"),
    LOCATION("location"),
    CALENDAR("calendar"),
    SPEAKER("speaker"),
    MAGAZINE("magazine"),
    SOCIAL_WALL("socialWall"),
    OBVAVEX("obvaVex"),
    CALL("call"),
    SMS("sms"),
    MAIL("mail"),
    PLUS("plus"),
    MAP("map"),
    RATING_STAR_ON("rating_star_on"),
    RATING_STAR_OFF("rating_star_off"),
    TOWER("tower"),
    HOURGLASS("hourglass"),
    TRASH("trash"),
    GROUP_CHAT("groupchat"),
    CHECKMARK_SELECTED("checkmarkSelected"),
    CHECKMARK_DESELECTED("checkmarkDeselected"),
    CAMERA("camera"),
    IN_APP_MESSAGE_SEND("inAppMessageSend"),
    TOOLS("tools"),
    SQUARES("squares"),
    REPLY("reply"),
    NEW_POST("new_post"),
    PROFILE_PICTURE("profilePicture"),
    ADD_TO_CONTACTS("addToContacts"),
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    BIRTHDAYS("birthdays"),
    PLAY("play"),
    PLAY_ROUND("play_round"),
    PAUSE("pause"),
    PAUSE_ROUND("pause_round"),
    STOP("stop"),
    BUG("bug"),
    REORDER("reorder"),
    FOOTBALL("football"),
    QUESTION("question"),
    CALENDAR_START("date_start"),
    CALENDAR_END("date_end"),
    WARNING("warning");


    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose iconName equals
         * code exactly, case included, so an unknown code such as "Arrowup" gives null.
         */
        fun fromCode(code: String): IconType? {
            return values().find { it.iconName == code }
        }

        /** [fromCode] under the name the settings tables use. */
        fun forName(code: String): IconType? = fromCode(code)

        /** [fromCode] under the name the bar buttons and article cells use. */
        fun fromName(code: String): IconType? = fromCode(code)

        /**
         * The when has no else branch, so it must name every SettingsMenuType value; several types
         * share one icon, for example LANGUAGE and WEB both give WORLD.
         */
        fun forMenuType(settingsModule: SettingsMenuType): IconType = when (settingsModule) {
            SettingsMenuType.VIEW_RAW_TEXT -> INFO
            SettingsMenuType.USER_ACCOUNT -> ACCOUNTS
            SettingsMenuType.DEBUG -> BUG
            SettingsMenuType.DASHBOARD -> OBVAVEX
            SettingsMenuType.PLUGIN -> PLUGIN
            SettingsMenuType.USER_PROFILE,
            SettingsMenuType.EDIT_PROFILE -> USER
            SettingsMenuType.SEARCH -> SEARCH
            SettingsMenuType.NOTIFICATIONS -> NOTIFICATIONS
            SettingsMenuType.LANGUAGE -> WORLD
            SettingsMenuType.WEB -> WORLD
            SettingsMenuType.BOOKMARKS -> BOOKMARKS
            SettingsMenuType.ARTICLE,
            SettingsMenuType.CHANNEL -> MAGAZINE
            SettingsMenuType.WIZARD -> WIZARD
            SettingsMenuType.SURVEY,
            SettingsMenuType.POLL -> QUESTION

            SettingsMenuType.PREFERENCES,
            SettingsMenuType.APP_PREFERENCES-> PREFERENCES
        }
    }

    /**
     * Built fresh on each read from the icon name, so ARROW_UP gives the resource name
     * icon_arrowUp.
     */
    val icon
        get() = LocalImageResource("icon_$iconName")

    /**
     * If loadDrawable returns null, the non-null assertion throws a NullPointerException instead
     * of returning nothing.
     */
    fun getDrawable(context: Context): Drawable =
        icon.loadDrawable(context)!!

    fun getStateListDrawable(context: Context): Drawable{
        var normalDrawable = this.getDrawable(context)
        var selectedDrawable = this.loadSelectedDrawable(context)
        // A StateListDrawable is built only when a selected variant exists; otherwise the plain
        // drawable is returned unchanged.
        var drawable = if (selectedDrawable!= null) {
                    val sld = StateListDrawable()
                    // When the `android:state_selected` is false, the normalDrawable will show
                    sld.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    // StateListDrawable uses the first state set that matches, and the empty set
                    // matches every state, so it must be added after the selected one or the
                    // selected image would never show.
                    sld.addState(intArrayOf(), normalDrawable)
                    sld
                }else{
                    normalDrawable
                }
        return  drawable
    }

    fun loadSelectedDrawable(context: Context): Drawable? {
        var iconName = this.iconName;
        var drawable:Drawable?=null
        // Any Throwable from the load is swallowed, so a missing or failing variant yields null,
        // the same as a null return.
        try {
            // Uses the same stem plus _selected, so ARROW_UP looks for icon_arrowUp_selected.
            drawable = LocalImageResource("icon_${iconName}_selected").loadDrawable(context)
        }catch (e: Throwable){}

        return drawable
    }
}
