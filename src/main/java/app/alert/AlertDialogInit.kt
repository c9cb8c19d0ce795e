/*
 * Configures an AlertDialog.Builder from an Alert. The class is itself a function taking the
 * builder, so it can be passed wherever a builder setup callback is expected. Button labels are
 * localized through the Translator, and each button gets its own listener built from onButtonClick
 * and the config.
 */
package app.alert

import androidx.appcompat.app.AlertDialog
import app.i18n.Translator

class AlertDialogInit(config: Alert, localize: Translator, onButtonClick: (AlertButton) -> Unit) :
    (AlertDialog.Builder) -> Unit {
    private val config: Alert
    private val localizer: Translator
    private val onButtonClick: (AlertButton) -> Unit
    override operator fun invoke(builder: AlertDialog.Builder) {
        // Any button makes the dialog non-cancelable, so it can only be closed through one of
        // them.
        if (config.buttons.isNotEmpty()) builder.setCancelable(false)
        // More than three buttons are shown as a list, with the message as title
        if (config.buttons.size > 3) builder.apply {
            setTitle(config.message)
            setItems(config.buttons.map { it.localize(localizer) }.toTypedArray(), ButtonClickListener(onButtonClick, config))
        } else {
            // Up to three buttons map by index: 0 to positive, 1 to neutral and 2 to negative. Two
            // buttons, for example, give a positive and a neutral button and no negative one.
            config.title?.let(builder::setTitle)
            builder.setMessage(config.message)
            if (config.buttons.isNotEmpty())
                builder.setPositiveButton(config.buttons[0].localize(localizer), FirstButtonClickListener(onButtonClick, config))
            if (config.buttons.size > 1) builder.setNeutralButton(
                config.buttons[1].localize(localizer), SecondButtonClickListener(
                    onButtonClick,
                    config
                )
            )
            if (config.buttons.size > 2)
                builder.setNegativeButton(config.buttons[2].localize(localizer), ThirdButtonClickListener(onButtonClick, config))
        }
    }

    init {
        this.config = config
        localizer = localize
        this.onButtonClick = onButtonClick
    }
}
