/*
 * Builds an editable profile form from section configuration and writes the edited values back
 * into the current profile record. SectionsTable supplies the section layout, either parsed from
 * the params or a built-in default. sectionsData turns each emission of the record LiveData into
 * table sections, making one prefilled edit item per supported field. save() walks the selected
 * items, writes each value into the current record, and persists the record only when its checksum
 * changed, followed by a logout when syncEnabled is set.
 */
package app.settings

import androidx.lifecycle.LiveData
import app.article.context.PlatformContext
import app.content.io.PlatformImageUploader
import app.json.getJsonAt
import app.media.nullIfEmpty
import app.obvavex.profile.model.ProfileDetailConfig
import app.obvavex.profile.model.ProfileDetailSectionConfiguration
import app.obvavex.profile.model.ProfileFieldItemConfiguration
import app.obvavex.profile.model.FieldType as TableItemType
import app.profiles.ProfileField
import app.settings.table.FormTable
import app.settings.table.KeyedItem
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.settings.table.value
import app.table.items.DatePickerItem
import app.table.items.DropdownItem
import app.table.items.EditKeyValueItem
import app.table.items.MultilineKeyValueTableItem
import app.table.items.ProfilePictureItem
import app.table.items.ProfilePictureWizardItem
import app.ui.AppUtils
import app.ui.style.StyleKey
import java.util.Date
import app.ui.mapLiveData

/**
 * Table view model for editing the user's profile; syncEnabled only decides whether a changed
 * profile triggers a logout after saving.
 */
class EditUserProfileTable(
        params: Map<String, Any?>?,
        title: String,
        context: PlatformContext,
        private val syncEnabled: Boolean
    ) : TableViewModel(title, context) {

    /**
     * Holds the section layout; the same object is exposed as formTable, so the rendered sections
     * and the form configuration share one source.
     */
    private val sections2: SectionsTable = SectionsTable(context, params)

    /**
     * Recomputed on every record emission, so the form is rebuilt whenever the profile changes; a
     * null profile yields no sections at all.
     */
    private val sectionsData = context.getRecordLiveData().mapLiveData { profile ->
        if (profile == null) {
            emptyList()
        } else {
            val result = mutableListOf<TableSection>()
            sections2.getSections().forEach { section ->
                val items = mutableListOf<app.settings.table.TableItem>()
                section.fields.forEach { fieldConfig ->
                    //For each field, check the local value and the profile path
                    val key = fieldConfig.profileField ?: KeyedItem(fieldConfig.profilePath)
                    val profileField = fieldConfig.profileField
                    // Date of birth and picture come from dedicated record properties, other known
                    // fields from preferences; path-based fields are read as a String, with an
                    // empty string turned into null.
                    val value: Any? = when {
                        profileField != null -> when (profileField) {
                            ProfileField.DATE_OF_BIRTH -> profile.birthday
                            ProfileField.PICTURE -> profile.profileImageUrl
                            else -> profile.getPreference(profileField)
                        }

                        else -> profile.getPreference(fieldConfig.profilePath).getAs<String>(true)
                            ?.nullIfEmpty()
                    }
                    // The label is the field's localized name, or the translated path when the
                    // field is only configured by path.
                    val fieldName = profileField?.getLocalizedName(context.getLayoutOptions()) ?: context.getLayoutOptions()
                        .translate(fieldConfig.profilePath)
                    // The hint falls back in order: field attribute, path attribute, then the
                    // label; an empty attribute counts as missing, so a field whose attribute is
                    // "" shows its label as hint.
                    val hint = (if (profileField != null) {
                       profile.getAttribute(profileField).getAs<String>(true)?.nullIfEmpty()
                    } else {
                        null
                    }) ?: profile.getAttribute(fieldConfig.profilePath).getAs<String?>(true)?.nullIfEmpty() ?: fieldName
                    val item: TableItem? = when (fieldConfig.tableItemType) {
                        TableItemType.TEXT_FIELD -> {
                            EditKeyValueItem(
                                key = key,
                                title = fieldName,
                                hint = hint,
                                table = this,
                                null
                            ).also { item ->
                                if (value is String && value !== item.title.value) {
                                    // title carries the editable text: it starts as the label and
                                    // is replaced by the stored string, and save() later reads
                                    // title.value back as the value to store.
                                    item.title.value = value
                                    item.title.notifyChange()
                                }
                            }
                        }

                        TableItemType.TEXT_AREA -> {
                            MultilineKeyValueTableItem(
                                key = key,
                                title = fieldName,
                                table = this,
                                hint = hint
                            ).also { item ->
                                if (value is String && value !== item.title.value) {
                                    // Same prefill as the text field; a non-string value leaves
                                    // the label as the initial title.
                                    item.title.value = value
                                    item.title.notifyChange()
                                }
                            }
                        }

                        TableItemType.DATE -> {
                            // The stored value preselects the picker and must be a Date or null
                            // for the cast to succeed; the label serves as prompt.
                            DatePickerItem(
                                key = key,
                                table = this,
                                date = value as Date?,
                                prompt = fieldName
                            )
                        }

                        TableItemType.PROFILE_PICTURE -> {
                            // The renderer string picks the wizard variant; any other renderer,
                            // including none, gets the plain picture item.
                            if (fieldConfig.renderer == "wizard_picture") {
                                ProfilePictureWizardItem(
                                    key = key,
                                    table = this,
                                    editable = true
                                )
                            } else {
                                ProfilePictureItem(
                                    key = key,
                                    table = this,
                                    editable = true
                                )
                            }
                        }

                        // Single-select fields are read-only here: they produce no item, so they
                        // are neither shown nor saved.
                        TableItemType.SINGLE_SELECT -> {
                            null
                        }
                    }

                    // Single-select configs return null here and are dropped.
                    if (item != null) {
                        items.add(item)
                    }
                }
                // A section whose fields all produced no item is omitted entirely; title and intro
                // are translated only when present.
                if (items.isNotEmpty()) {
                    val sectionTitle = section.title?.let { t -> context.getLayoutOptions().translate(t) }
                    val sectionIntro = section.intro?.let { t -> context.getLayoutOptions().translate(t) }
                    result.add(TableSection(items, sectionTitle, sectionIntro, table = this))
                }
            }
            result
        }
    }

    override fun getSectionsLiveData(): LiveData<List<TableSection>> = sectionsData

    /**
     * Exposes the same SectionsTable used to build the sections.
     */
    override val formTable: FormTable get() = sections2

    /**
     * Save the values of the selected items into the profile. If this changes
     * the profile checksum, pass the profile to the media controller and, when
     * sync is enabled, run a logout.
     */
    override suspend fun save() {
        // Without a current record nothing is saved; the checksum taken next is compared after all
        // writes to decide whether to persist.
        val currentRecord = context.getCurrentRecord() ?: return
        //Calculate profile checksum before and after changing the values.
        val oldChecksum = currentRecord.calculateChecksum()

        // Only selected items are written; if there are none, or items is null, save() returns
        // before the checksum check, so nothing is persisted and no logout happens.
        items?.filter { it.selected }?.let { items ->
            items.ifEmpty { return }.forEach { item ->
                when {
                    item.key is ProfileField -> {
                        val field = item.key as ProfileField
                        when (field) {
                            ProfileField.PICTURE -> {
                                // Only a ProfilePictureItem is handled; any other item type keyed
                                // as PICTURE is skipped.
                                val picItem = item as? ProfilePictureItem ?: return@forEach
                                val uri = picItem.imageUriState.value
                                var newUrl: String? = null
                                // Three cases: a new URI is uploaded and the returned url stored;
                                // a cleared image writes an empty string; an unchanged image
                                // writes nothing.
                                if (uri != null) {
                                    //There is a new image in the URI, upload it to the backend
                                    val fromCamera = picItem.fromCamera
                                    val appComponent = context.platform.app
                                    val uploader = PlatformImageUploader(appComponent.appPreferencesRepository, appComponent.platformServices)
                                    val result = AppUtils.runCatchingSuspend {
                                        uploader.uploadImage(uri, context.platform.app.appContext, fromCamera)
                                    }
                                    newUrl = result?.getJsonAt("url")?.getAs<String?>(true)
                                    // When the upload result is null or carries no url string,
                                    // this item is skipped and the old picture stays.
                                    if (newUrl == null) return@forEach
                                } else if (picItem.imageUrlState.value == null) {
                                    //User removed the current image
                                    newUrl = ""
                                } else {
                                    //User kept the current image
                                    return@forEach
                                }
                                currentRecord.setPreferenceAndPrepareSync(context.getSettingsStore(), field.getApiName(), newUrl)
                            }

                            ProfileField.VARIATION_LANGUAGE -> {
                                // The language is written under the dropdown key's code rather
                                // than the field's API name; a non-string selection or missing
                                // code skips the item.
                                val controlledItem = item as? DropdownItem ?: return@forEach
                                val value = controlledItem.getSelectedValue() as? String?
                                    ?: return@forEach
                                val key = controlledItem.key?.getCode() ?: return@forEach
                                currentRecord.setPreferenceAndPrepareSync(context.getSettingsStore(), key, value)
                            }

                            ProfileField.DATE_OF_BIRTH -> {
                                val dateItem = item as? DatePickerItem
                                // Also skips when the item is not a DatePickerItem, since the safe
                                // cast then gives null.
                                if (dateItem?.selected != true) return@forEach
                                // Dates are stored as yyyy-MM-dd in UTC, so local midnight can
                                // shift the day: 00:30 on 2 Jan at UTC+2 is 22:30 on 1 Jan UTC and
                                // is stored as 2000-01-01 for that year; a cleared date writes
                                // null.
                                val dateStr = dateItem.dateValue?.let {
                                    java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).apply {
                                        timeZone = java.util.TimeZone.getTimeZone("UTC")
                                    }.format(it)
                                }
                                currentRecord.setPreferenceAndPrepareSync(context.getSettingsStore(), field.getApiName(), dateStr)
                            }

                            else -> {
                                // Any other known field stores the edited title text under its API
                                // name.
                                val value = item.title.value as String?
                                currentRecord.setPreferenceAndPrepareSync(context.getSettingsStore(), field.getApiName(), value)
                            }
                        }
                    }

                    else -> {
                        // Path-based fields are written under the key's code; an item without a
                        // code is skipped.
                        val key = item.key?.getCode() ?: return@forEach
                        val value = item.title.value as String?
                        currentRecord.setPreferenceAndPrepareSync(context.getSettingsStore(), key, value)
                    }
                }
            }
        } ?: return
        // Persisting depends only on the checksum, so re-saving identical values leaves it
        // unchanged and neither saves the profile nor logs out.
        val newChecksum = currentRecord.calculateChecksum()
        if (newChecksum != oldChecksum) {
            context.getProfileStore()
                .saveProfile(currentRecord)
            if (syncEnabled) {
                // A failing logout is caught and ignored, so save() still completes after the
                // profile was stored.
                runCatching { context.getNetworkClient().performLogout() }
            }
        }
    }

    /**
     * Supplies section layouts from the params passed in, falling back to a fixed default layout.
     */
    inner class SectionsTable(context: PlatformContext, params: Map<String, Any?>?) : ProfileDetailConfig(context, params) {
        override fun getSections(): List<ProfileDetailSectionConfiguration> {
            // Reads the SECTIONS style property as a list of maps, one per section.
            val sectionParams = resolveProperty(StyleKey.SECTIONS).asList(Map::class.java) as List<Map<String, Any?>>

            // With no configured sections, four defaults apply: picture, a Work section, a
            // Personal section and biography; their literal titles are translated when the
            // sections are built.
            return if (sectionParams.isNotEmpty()) {
                // Sections configured in the params.
                parseSections(sectionParams)
            } else {
                // Default sections.
                listOf(
                    ProfileDetailSectionConfiguration(
                        fields = listOf(
                            ProfileFieldItemConfiguration(profileField = ProfileField.PICTURE)
                        )
                    ),
                    ProfileDetailSectionConfiguration(
                        title = "Work",
                        fields = listOf(
                            ProfileFieldItemConfiguration(profileField = ProfileField.JOB_TITLE),
                            ProfileFieldItemConfiguration(profileField = ProfileField.DEPARTMENT)
                        )
                    ),
                    ProfileDetailSectionConfiguration(
                        title = "Personal",
                        fields = listOf(
                            ProfileFieldItemConfiguration(profileField = ProfileField.FIRST_NAME),
                            ProfileFieldItemConfiguration(profileField = ProfileField.LAST_NAME),
                            ProfileFieldItemConfiguration(profileField = ProfileField.EMAIL),
                            ProfileFieldItemConfiguration(profileField = ProfileField.PHONE_WORK),
                            ProfileFieldItemConfiguration(profileField = ProfileField.PHONE_MOBILE),
                            ProfileFieldItemConfiguration(profileField = ProfileField.DATE_OF_BIRTH)
                        )
                    ),
                    ProfileDetailSectionConfiguration(
                        fields = listOf(
                            ProfileFieldItemConfiguration(profileField = ProfileField.BIOGRAPHY)
                        )
                    ),
                )
            }
        }
    }
}
