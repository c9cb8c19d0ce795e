/*
 * Copies the channel switch states from the notification table into the user profile. It saves the
 * profile only when something actually changed, which it detects by comparing checksums taken
 * before and after the writes. After a save it syncs events over the network only when the table's
 * `syncRemote` is set. A sync failure is logged and reported with a generic error alert rather
 * than thrown.
 */
package app.settings

import android.util.Log
import app.alert.AlertParams
import app.section.UserProfile
import app.table.items.SwitchItem

class WillDisappearSyncCoroutine(
    private val userProfile: UserProfile,
    private val settingsTable: NotificationCenterSettingsTable,
) {
    suspend operator fun invoke() {
        val recordHash = userProfile.calculateChecksum()

        // Returns with nothing stored if the table has not published any sections yet.
        val sections = settingsTable.sections.value ?: return

        sections.forEach { section ->
            if (section.payload == "channels") {
                section.items.forEach {
                    (it as? SwitchItem)?.apply {
                        // The tag is the channel id as a string, set by the table, so it parses
                        // back to the id.
                        val channelId = this.option.tag.toLong()
                        val hasNotificationEnabled = userProfile.hasNotificationEnabledForChannelId(channelId)

                        // Writes only switches that differ from the profile, under the key
                        // "renmetixNotifications.channels.<tag>".
                        if (this.checked.get() != hasNotificationEnabled) {
                            userProfile.setPreferenceAndPrepareSync(
                                settingsTable.context.getSettingsStore(),
                                listOf(
                                    "renmetixNotifications",
                                    "channels", this.option.tag
                                ).joinToString("."),
                                this.checked.get()
                            )
                        }
                    }
                }
            } else {
                // Every section other than "channels", such as the button section, only produces a
                // log line.
                Log.e("NotificationsSettings", "nothing to store on section ${section.payload}")
            }
        }

        // An unchanged checksum means no switch differed from the profile, so nothing is saved or
        // synced.
        if (userProfile.calculateChecksum() != recordHash) {
            settingsTable.context.getProfileStore().saveProfile(userProfile)

            // Even when `syncRemote` is false, the profile is still saved locally first.
            if (!settingsTable.syncRemote) {
                return
            }

            try {
                settingsTable.context.getNetworkClient().syncAllEventsIfNeeded()
            } catch (e: Throwable) {
                Log.e("NotificationsCenter", "Error syncing events", e)

                settingsTable.context.getAlertPresenter().showAlertDialog(
                    AlertParams.unknownError(settingsTable.context.getTranslator())
                )
            }
        }
    }
}
