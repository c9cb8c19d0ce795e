/*
 * Holds translated texts for a simple alert: title, message, confirm label and an optional cancel
 * label. The create factory translates StringKeys through a Translator, and the named factories
 * build the app's fixed alerts from it.
 */
package app.alert

import app.i18n.StringKey
import app.i18n.Translator

data class AlertParams(
    @JvmField
    val title: String,
    @JvmField
    val message: String,
    @JvmField
    val confirm: String,
    @JvmField
    val cancel: String? = null,
    val confirmIsDestructive: Boolean = false
) {
    companion object {
        fun create(
            localize: Translator,
            title: StringKey,
            message: StringKey,
            confirm: StringKey = StringKey.OK,
            cancel: StringKey? = null
        ): AlertParams = AlertParams(
            title = localize.translateKey(title),
            message = localize.translateKey(message),
            confirm = localize.translateKey(confirm),
            cancel = cancel?.let { localize.translateKey(it) }
        )

        /**
         * Every named factory uses the default OK confirm label and no cancel label.
         */
        fun articleNotFound(localize: Translator) = create(
            localize,
            StringKey.ARTICLE_NOT_FOUND_TITLE,
            StringKey.ARTICLE_NOT_FOUND_MESSAGE
        )

        fun commentStoredNotSynced(localize: Translator) = create(
            localize,
            StringKey.COMMENT_STORED_BUT_NOT_SYNCED_TITLE,
            StringKey.COMMENT_STORED_BUT_NOT_SYNCED_MESSAGE
        )

        fun formAlreadyFilled(localize: Translator) = create(
            localize,
            StringKey.FORM_THANKS_TITLE,
            StringKey.FORM_ALREADY_FILLED_IN_MESSAGE
        )

        fun formThanks(localize: Translator) = create(
            localize,
            StringKey.FORM_THANKS_TITLE,
            StringKey.FORM_THANKS_MESSAGE
        )

        fun unknownError(localize: Translator) = create(
            localize,
            StringKey.UNKNOWN_ERROR_TITLE,
            StringKey.UNKNOWN_ERROR_MESSAGE
        )
    }
}
