package app.settings

import app.section.UserProfile
import app.settings.table.TableItem
import app.table.items.LanguageCheckBoxTableItem

class SetLanguageCoroutine(
    private val profile: UserProfile,
    private val settingsTable: LanguageSettingsTable,
    private val item: TableItem,
    private val label: String,
) {
    /**
     * Stores the tag under the item's preference key, syncs and refreshes. A failure is ignored, so
     * loading is still cleared.
     */
    suspend operator fun invoke() {
        profile.setPreferenceAndPrepareSync(
            settingsTable.context.getSettingsStore(),
            (item as LanguageCheckBoxTableItem).option.preference,
            label,
        )

        runCatching {
            settingsTable.context.getNetworkClient().syncAllEventsIfNeeded()
        }
        // A refresh after the sync (and after any refresh still running, whose profile may predate
        // the change) reads the new language back and sets the configuration key in it.
        runCatching {
            settingsTable.context.getNetworkClient().initiateFullRefresh(true)
        }

        settingsTable.loading.postValue(false)
    }
}
