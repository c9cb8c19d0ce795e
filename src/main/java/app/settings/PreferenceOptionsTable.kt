/*
 * Shows preference choices as checkbox sections built from JSON config and writes the picks into
 * the user's profile. Each item's loading flag serves as its selected state: onItemClicked flips
 * it, rewrites every section's preference from those flags and saves the profile when its checksum
 * changes. updateTableState then sets isValid from each section's min and max counts, and
 * willDisappear prepares the profile's sync events.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.article.context.PlatformContext
import app.cache.taxonomy.ProfileCacheKey
import app.json.JsonSerializer
import app.json.getJsonAt
import app.json.mapType
import app.media.dispatcher
import app.network.JsonNormalizer
import app.section.UserProfile
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.CheckBoxItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.ui.postOrSetValue

class PreferenceOptionsTable(title: String, context: PlatformContext,
                             val syncOnDisappear: Boolean, val clearPreferencesOnChange: Boolean)
                : TableViewModel(title, context) {
    val isValid = MutableLiveData(false)
    var updateJob: Job = Job()

    init {
        val user = context.getCurrentRecord() as? UserProfile
        user?.calculateChecksum()
    }

    override fun onItemClicked(item: TableItem, onView: View, checked: Boolean) {
        item as CheckBoxItem
        // A reload (the wizard's data loaded, a step shown) replaces the items while a row may
        // still show the old one: the tap goes to the item now listed for the same option.
        val section = findSection(item) ?: run {
            // If no listed item has the same option, the tap is dropped.
            items?.firstOrNull { (it as? CheckBoxItem)?.option == item.option }?.let { onItemClicked(it, onView, checked) }
            return
        }
        // A section whose payload is not a PreferenceConfig throws here.
        val config = section.payload as PreferenceConfig

        // Single choice marks only the tapped item and clears its siblings: tapping B in [A on, B
        // off] gives [A off, B on], and tapping a marked item keeps it marked. Otherwise the
        // tapped flag flips.
        if (config.isSingleSelect || config.maxSelected == 1)
            section.items.forEach { it.loading.set(it == item) }
        else item.loading.set(!item.loading.get())


        if (clearPreferencesOnChange) {
            val preferencesToClear = config.data.getJsonAt("preferencesToClearOnChange").cast(List::class.java) as List<String>?
            if (!preferencesToClear.isNullOrEmpty()) {
                for (pref in preferencesToClear) {
                    // The listed preferences are set to null before the new picks are written
                    // below; with no profile, each one is skipped.
                    val user = context.getRecordLiveData().value as UserProfile? ?: continue
                    user.setPreferenceAndAddToUpdate(pref, null)
                }
            }
        }

        val user = context.getRecordLiveData().value as UserProfile?
        if (null != user) {
            // The baseline is taken after the clearing above, so only the writes in this loop
            // decide whether the profile is saved.
            val initialChecksum = user.calculateChecksum()
            // Every section, not just the tapped one, rewrites its preference from its items'
            // current flags.
            sections.value?.forEach {
                val cfg = it.payload as? PreferenceConfig ?: return@forEach
                val selectedItems = mutableListOf<String>()
                val otherItems = mutableListOf<String>()
                it.items.forEach {
                    val option = (it as? CheckBoxItem)?.option
                    if (option != null) {
                        if (it.loading.get())
                            selectedItems.add(option.tag)
                        else otherItems.add(option.tag)
                    }
                }
                // Single choice stores one tag, the first selected or null, unless storeInArray is
                // true; other sections pass both the selected and the unselected tags.
                if (cfg.isSingleSelect && cfg.data.getJsonAt("storeInArray").cast(Boolean::class.java, true) != true)
                    user.setPreferenceAndAddToUpdate(cfg.preference, selectedItems.firstOrNull())
                else user.updateValuesAndAddToUpdate(cfg.preference, selectedItems, otherItems)
            }
            // Saving happens only when the writes changed the checksum, so a tap that leaves
            // values as they were stores nothing.
            val changed = user.calculateChecksum() != initialChecksum
            if (changed)
                context.getProfileStore().saveProfile(user)
        } else Log.e("PreferenceOptionsTable", "User profile not found")
        updateTableState()
    }

    fun loadSections(data: Map<String, Any?>?) {
        // Only section entries whose condition the settings match become PreferenceConfigs.
        val options = data?.getJsonAt("sections")?.cast(List::class.java, true)
                ?.mapNotNull {
                    val sectionData = it as Map<String, Any?>
                    if (context.getSettings().matches(sectionData.getJsonAt("condition"))) PreferenceConfig(sectionData) else null
                }
        val newSections = options?.mapNotNull {
            val cfg = it
            // Single-choice sections hand their config data, as normalized JSON, to each item as
            // configChecksum; multi-choice sections pass null.
            val selectPrefs = if (cfg.isSingleSelect || cfg.maxSelected == 1)
                JsonNormalizer.normalize(JsonSerializer.moshi.adapter<Map<String, Any>>(mapType)
                        .toJson(cfg.data as Map<String, Any>))
            else null
            // Without a current UserProfile no section is built, the list ends up empty and
            // nothing is posted.
            val user = context.getCurrentRecord() as? UserProfile ?: return@mapNotNull null

            val prefString = cfg.preference
            // Without a fixed tag type, it is built as "<prefix>_<profile value>" from the user's profile
            val type = cfg.data.getJsonAt("optionsTagType").cast(String::class.java, true)
                ?: (context.getCurrentRecord() as? UserProfile)?.let { profile ->
                    (cfg.data.getJsonAt("optionsTagType").cast(Map::class.java, true) as Map<String, Any?>?)?.let { rawData ->
                        val prefix = rawData.getJsonAt("prefix").cast(String::class.java, true)
                        // The field is read only with a prefix; if either is missing or the
                        // profile lacks the field, type stays null and the fixed options list is
                        // used.
                        val field = if (prefix != null) rawData.getJsonAt("field").cast(String::class.java, true) else null
                        val key = if (prefix != null && field != null) ProfileCacheKey(prefix, field) else null
                        key?.let { cacheKey ->
                            profile.getProfileString(cacheKey.profileField)?.let { "${cacheKey.prefix}_$it" }
                        }
                    }
                }
            // Taxonomy entries fall back to their own label when layout options hold no text for
            // the tag; fixed options fall back to null.
            val tmpOptions = if (type != null) {
                context.getTaxonomy()?.filterByType(type)
                    ?.map {
                        PreferenceOption(it.tag,
                            context.getLayoutOptions().resolveOr(it.tag, it.label), prefString) }
                    ?.let { cfg.sortByLabel(it) }
            } else cfg.data.getJsonAt("options").cast(List::class.java, true)
                        ?.map { PreferenceOption(it as String,
                            context.getLayoutOptions().resolveOr(it, null), prefString) }
                        ?.let { cfg.sortByLabel(it) }

            // An item starts checked when the user has the tag for this preference and is hidden
            // when the user holds it as an attribute value; a config without options still yields
            // an empty section.
            val opts = tmpOptions?.map {
                CheckBoxItem(
                    configChecksum = selectPrefs,
                    option = it,
                    isSelected = user.has(it.tag, cfg.preference),
                    delegate = this)
                        .apply { visible.set(!user.hasAttributeValue(
            it.tag, cfg.preference)) }
            } ?: emptyList()
            val name = cfg.data.getJsonAt("title").cast(String::class.java, true)
            val intro = cfg.data.getJsonAt("intro").cast(String::class.java, true)
            TableSection(opts, title = name?.let { context.getLayoutOptions().resolve(it) },
                    subtitle = intro?.let { context.getLayoutOptions().resolve(it) }, payload = cfg, table = this)
        }?.takeIf { it.isNotEmpty() }
        if (null != newSections) {
            this.mutableSections.postOrSetValue(newSections)
            updateTableState()
        }
    }

    /**
     * Counts flagged items per section; with min 2 and max 3, one pick sets isValid false. The
     * first section out of range ends the check, and with no sections isValid is left unchanged.
     */
    fun updateTableState() {
        mutableSections.value?.let { currentSections ->
            currentSections.forEach { section ->
                val config = section.payload as? PreferenceConfig ?: return@forEach
                if (config.minSelected != null || config.maxSelected != null) {
                    val selectedCount = section.items.count {
                        (it as? CheckBoxItem)?.loading?.get() == true }
                    if (config.minSelected != null && selectedCount < config.minSelected!!) {
                        isValid.postOrSetValue(false)
                        return
                    }
                    if (config.maxSelected != null && selectedCount > config.maxSelected!!) {
                        isValid.postOrSetValue(false)
                        return
                    }
                }
            }
            isValid.postOrSetValue(true)
        }
    }

    override suspend fun willDisappear() {
        // Sync events are prepared in both cases; the full refresh runs only when syncOnDisappear
        // is set and the call returns true. Any throwable is logged and not rethrown.
        withContext(dispatcher(Dispatchers)) {
            try {
                val profile = context.getCurrentRecord() as? UserProfile ?: return@withContext
                val analytics = context.getSettingsStore()
                if (syncOnDisappear) {
                    val hasMessages = profile.prepareUpdateSyncEvents(analytics)
                    if (hasMessages == true) {
                        context.getNetworkClient().initiateFullRefresh()
                    }
                } else profile.prepareUpdateSyncEvents(analytics)
            } catch (ex: Throwable) {
                Log.e("PreferencesOptionsTable", "Error in willDisappear", ex)
            }
        }
    }

    companion object
}
