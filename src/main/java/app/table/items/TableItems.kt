package app.table.items

import android.view.View
import app.settings.PreferenceOption
import app.settings.table.CodeKeyed
import app.settings.table.TableViewModel
import app.ui.style.IconType
import app.ui.style.LocalImageResource
import java.util.Date

// The rows' own constructors, under names that only they answer to.
private typealias KeyValueTableItemRow = KeyValueTableItem
private typealias TextItemRow = TextItem
private typealias SwitchItemRow = SwitchItem
private typealias CheckBoxItemRow = CheckBoxItem
private typealias LanguageCheckBoxTableItemRow = LanguageCheckBoxTableItem
private typealias ButtonTableItemRow = ButtonTableItem
private typealias MenuTableItemRow = MenuTableItem
private typealias EditKeyValueItemRow = EditKeyValueItem
private typealias MultilineKeyValueTableItemRow = MultilineKeyValueTableItem
private typealias TitleTableItemRow = TitleTableItem
private typealias WarningBannerItemRow = WarningBannerItem
private typealias DatePickerItemRow = DatePickerItem
private typealias ProfilePictureItemRow = ProfilePictureItem
private typealias ProfilePictureWizardItemRow = ProfilePictureWizardItem

/*
 * The table rows are Java classes; the Kotlin tables build them with named arguments and leave
 * out what they don't set. These functions take the rows' arguments under those names, with the
 * same defaults the rows' own mask constructors give, and build the rows through their
 * constructors.
 *
 * In the key/value rows the `title` argument is the row's label (the item's subtitle field, shown
 * as the key) and `subtitle` is its value (the item's title field).
 */

/** A key/value row: label, value and an optional tap handler that receives the value. */
fun KeyValueTableItem(
    key: CodeKeyed? = null,
    title: String? = null,
    subtitle: String? = null,
    table: TableViewModel,
    params: Map<String, Any?>? = null,
    clickListener: ((View, String?) -> Unit)? = null
): KeyValueTableItem = KeyValueTableItemRow(key, title, subtitle, table, params, clickListener, 0)

/** A plain text row: label and value. */
fun TextItem(
    key: CodeKeyed? = null,
    title: String? = null,
    subtitle: String? = null,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): TextItem = TextItemRow(key, title, subtitle, table, params, 0)

/** A switch row for a preference option; [checked] is its state at start. */
fun SwitchItem(
    key: CodeKeyed? = null,
    option: PreferenceOption,
    checked: Boolean,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): SwitchItem = SwitchItemRow(key, null, option, checked, table, params, 0)

/**
 * A check box row for a preference option. [configChecksum] (the section's config as normalized
 * JSON, for one-choice sections) goes where the row keeps its subtitle text until the option's
 * label replaces it.
 */
fun CheckBoxItem(
    key: CodeKeyed? = null,
    configChecksum: String? = null,
    option: PreferenceOption,
    isSelected: Boolean,
    delegate: TableViewModel,
    params: Map<String, Any?>? = null
): CheckBoxItem = CheckBoxItemRow(key, configChecksum, option, isSelected, delegate, params)

/** A language row: the option's label is the language's name. */
fun LanguageCheckBoxTableItem(
    key: CodeKeyed? = null,
    option: PreferenceOption,
    checked: Boolean,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): LanguageCheckBoxTableItem = LanguageCheckBoxTableItemRow(key, null, option, checked, table, params, 0)

/** A button row whose taps go to its table. */
fun ButtonTableItem(
    key: CodeKeyed?,
    table: TableViewModel
): ButtonTableItem = ButtonTableItemRow(key, table, null)

/** A button row without a key; the listener receives the tapped view. */
fun ButtonTableItem(
    table: TableViewModel,
    clickListener: ((View) -> Unit)? = null
): ButtonTableItem = ButtonTableItemRow(null, table, clickListener)

/** A menu row: icon, title and an optional second line. */
fun MenuTableItem(
    key: CodeKeyed?,
    title: String?,
    subtitle: String? = null,
    icon: LocalImageResource?,
    params: Map<String, Any?>? = null,
    table: TableViewModel
): MenuTableItem = MenuTableItemRow(key, title, subtitle, icon, table, params)

/** An editable row: [title] is its label and [hint] what the empty field shows. */
fun EditKeyValueItem(
    key: CodeKeyed? = null,
    title: String? = null,
    hint: String? = null,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): EditKeyValueItem = EditKeyValueItemRow(key, title, hint, table, params)

/** A multiline editable row: [title] is its label and [hint] what the empty field shows. */
fun MultilineKeyValueTableItem(
    key: CodeKeyed? = null,
    title: String? = null,
    hint: String? = null,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): MultilineKeyValueTableItem = MultilineKeyValueTableItemRow(key, title, hint, table, params, 0)

/** A multiline editable row of an editor, with a placeholder. */
fun MultilineKeyValueTableItem(
    key: CodeKeyed?,
    placeholder: String?,
    listener: TableViewModel
): MultilineKeyValueTableItem = MultilineKeyValueTableItemRow(key, null, placeholder, listener, null, 0)

/** A title row of an editor, with a placeholder. */
fun TitleTableItem(
    key: CodeKeyed?,
    placeholder: String?,
    listener: TableViewModel
): TitleTableItem = TitleTableItemRow(key, null, placeholder, listener, null, 0)

/** A warning banner; without an icon it shows the warning icon. */
fun WarningBannerItem(
    key: CodeKeyed? = null,
    message: String?,
    icon: IconType = IconType.WARNING,
    listener: TableViewModel
): WarningBannerItem = WarningBannerItemRow(key, message, icon, listener, null, 0)

/** A date row: [prompt] is its label, [date] the date shown at start (none: empty). */
fun DatePickerItem(
    key: CodeKeyed? = null,
    date: Date? = null,
    prompt: String? = null,
    table: TableViewModel,
    params: Map<String, Any?>? = null
): DatePickerItem = DatePickerItemRow(key, date, prompt, table, params, 0)

/** The profile picture row; only an editable one opens the picker on a tap. */
fun ProfilePictureItem(
    key: CodeKeyed? = null,
    table: TableViewModel,
    editable: Boolean
): ProfilePictureItem = ProfilePictureItemRow(key, table, editable)

/** The profile picture row of the wizard; only an editable one opens the picker on a tap. */
fun ProfilePictureWizardItem(
    key: CodeKeyed? = null,
    table: TableViewModel,
    editable: Boolean
): ProfilePictureWizardItem = ProfilePictureWizardItemRow(null, key, table, editable, 1)
