/*
 * Holds already-translated texts for an option menu: a title, the options and an optional cancel
 * label. The companion factories turn StringKeys into these strings through a Translator.
 */
package app.alert

import app.i18n.StringKey
import app.i18n.Translator

data class AlertMenuParams(
    @JvmField
    internal val title: String,
    @JvmField
    internal val options: Array<String>,
    @JvmField
    internal val cancel: String?
) {
    companion object {
        /**
         * Offers camera and photo library, plus a third delete option only when withDelete is
         * true. The cancel label is always the CANCEL key.
         */
        fun imagePicker(localize: Translator, withDelete: Boolean): AlertMenuParams =
            create(
                localize,
                StringKey.IMAGE_PICKER_TITLE,
                if (withDelete) arrayOf(
                    StringKey.IMAGE_PICKER_USE_CAMERA,
                    StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY,
                    StringKey.IMAGE_PICKER_DELETE_PICTURE
                )
                else arrayOf(StringKey.IMAGE_PICKER_USE_CAMERA, StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY),
                StringKey.CANCEL
            )

        fun create(
            localize: Translator,
            title: StringKey,
            options: Array<StringKey>,
            cancel: StringKey?
        ): AlertMenuParams = AlertMenuParams(
            title = localize.translateKey(title),
            options = options.map(localize::translateKey).toTypedArray(),
            cancel = localize.translateKey(cancel)
        )
    }
}
