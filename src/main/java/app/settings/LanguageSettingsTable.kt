/*
 * Builds a settings table with one checkbox per supported language, with the language of the
 * current locale checked. Tapping a different language asks for confirmation first. On confirm it
 * moves the check mark, sets `loading` and starts `SetLanguageCoroutine` in the background to
 * store, sync and refresh the choice. That coroutine clears `loading` again, and until then
 * further taps are ignored.
 */
package app.settings

import android.view.View
import app.alert.AlertParams
import app.article.context.PlatformContext
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.dispatcher
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.CheckBoxItem
import app.table.items.LanguageCheckBoxTableItem
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LanguageSettingsTable(
    title: String,
    context: PlatformContext,
    val options: Map<String, Any?>,
) : TableViewModel(title, context) {
    /**
     * Read once when the table is built. Item tags are compared against it, both for the initial
     * check mark and to ignore taps on the language already in use.
     */
    val currentLanguage: String = context.getRemoteConfig().getLocale().language


    init {
        // Uses `allowedLanguages` as given when it is set. Otherwise it joins the keys of the
        // "i18n" extras map with the `configs` keys as a set, so duplicates drop out. For example,
        // {en, de} plus {de, fr} gives [en, de, fr].
        val supportedLanguages = context.getRemoteConfig().let {
            it.featureConfig.allowedLanguages
                ?: ((it.extras.getJsonAt("i18n").getAs(Map::class.java, true) as Map<String, *>?)?.keys
                    ?: emptySet()).plus(it.configs?.keys.orEmpty()).toList()
        }.run {
            // Each tag is labelled in its own language with the first letter capitalized, for
            // example "fr" becomes "Français". It is stored under the preference key "language".
            this.map {
                LanguageCheckBoxTableItem(
                    option = PreferenceOption(
                        it,
                        Locale.forLanguageTag(it)
                            .getDisplayLanguage(Locale.forLanguageTag(it)).capitalize(),
                        "language",
                    ),
                    checked = it == currentLanguage,
                    table = this@LanguageSettingsTable,
                )
            }
        }

        // One section holds all the language items, with the translated intro text as its
        // subtitle.
        _sections.value = listOf(
            TableSection(
                items = supportedLanguages,
                subtitle = context.getTranslator().translateKey(StringKey.APP_LANGUAGE_INTRO),
                table = this,
            )
        )
    }

    /**
     * Assumes the tapped item is a `LanguageCheckBoxTableItem`, which holds for the only section
     * built in init.
     */
    override fun onItemClicked(
        item: TableItem,
        onView: View,
        longClick: Boolean,
    ) {
        (item as LanguageCheckBoxTableItem).apply {
            val itemTag = this.option.tag
            if (itemTag != currentLanguage) {
                val option = this.option.label

                // While an earlier change is still running, the tap is dropped before any dialog
                // is shown.
                if (this@LanguageSettingsTable.loading.value == true) {
                    return
                }

                // The confirm button text has its "%s" replaced by the chosen language's label.
                context.getAlertPresenter().showAlertDialog(
                    AlertParams(
                        title = context.getTranslator()
                            .translateKey(StringKey.APP_LANGUAGE_TITLE),
                        message = context.getTranslator()
                            .translateKey(StringKey.APP_LANGUAGE_CHANGE_MESSAGE),
                        confirm = context.getTranslator()
                            .translateKey(StringKey.APP_LANGUAGE_CHANGE_BUTTON)
                            .replace("%s", option),
                        cancel = context.getTranslator()
                            .translateKey(StringKey.CANCEL),
                    ),
                    { _, _ ->
                        if (context.getUserSession() == null) return@showAlertDialog
                        // Runs only on confirm and only with a user session. It unchecks every
                        // other checkbox in the section so that only the tapped language stays
                        // checked.
                        findSection(this as TableItem)?.apply {
                            items.forEach {
                                (it as? CheckBoxItem)?.checked?.set(it == item)
                            }
                        }

                        // Set before the coroutine starts, so a tap arriving during the launch is
                        // already blocked.
                        this@LanguageSettingsTable.loading.value = true

                        context.getUserSession()?.let { profile ->
                            GlobalScope.launch(Dispatchers.IO.dispatcher()) {
                                // Passes the tag, for example "de", which the coroutine writes
                                // under the item's preference key.
                                SetLanguageCoroutine(profile, this@LanguageSettingsTable, item, itemTag)()
                            }
                        }
                    }
                )
            }
        }
    }
}
