/*
 * Builds a notification settings table in the background on the given scope. The table has a
 * section of switches for platform channels named in the notification settings, a placeholder
 * section when no such switch exists, and a final button that opens the app's notification
 * settings. The sections are published once, after the whole list is built. When the table
 * disappears, `willDisappear` passes the user profile and this table to
 * `WillDisappearSyncCoroutine`. That coroutine reads the switches back from the section whose
 * payload is "channels" and stores the ones that changed. `syncRemote` decides whether it then
 * also syncs over the network.
 */
package app.settings

import android.util.Log
import app.article.context.PlatformContext
import app.i18n.StringKey
import app.article.config.NotificationSettings
import app.media.dispatcher
import app.settings.table.TableSection
import app.settings.table.TableViewModel
import app.table.items.ButtonTableItem
import app.table.items.SwitchItem
import app.ui.postOrSetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationCenterSettingsTable(
    title: String,
    context: PlatformContext,
    val options: Map<String, Any?>,
    val syncRemote: Boolean,
    viewModelScope: CoroutineScope
) : TableViewModel(title, context) {

    /**
     * Falls back to settings built from an empty map when `obvaVex` is null, so later calls need
     * no null check.
     */
    private val preferences = context.getRemoteConfig().obvaVex ?: NotificationSettings(emptyMap<String, Any>())

    init {
        // Runs on the IO dispatcher because it reads channels from the database.
        viewModelScope.launch(Dispatchers.IO.dispatcher()) {
            val sections = mutableListOf<TableSection>()

            // Channels appear only when the notification settings list ids; a server's channel
            // matches when its id, as a string, is in that list (the bookmarks channel shares id 1).
            if (preferences.getChannelIds().isNotEmpty()) {
                // only the channels listed in the notification settings are shown
                context.getDatabase().channelDao().getAllItems().filter {
                    // A channel must have the category "platform_channel" and its id as a string
                    // must be in the list. For example, with ids ["1", "5"], channel 5 is kept and
                    // channel 7 is dropped.
                    it.category == "platform_channel" && preferences.getChannelIds().contains(it.id.toString())
                }.map { channel ->
                    val isEnabled = if (preferences.isUserConfigurable(channel)) {
                        // A configurable channel shows the session's stored value, or the channel
                        // default when that lookup yields null, for example when there is no
                        // session. A channel that is not configurable is always shown as on.
                        context.getUserSession()?.hasNotificationEnabledForChannelId(channel.id) ?: preferences.isChannelDefault(channel)
                    } else true
                    preferences.isChannelDefault(channel)

                    SwitchItem(
                        option = PreferenceOption(
                            channel.id.toString(),
                            channel.localizedTitle(context.getTranslator()) ?: "Channel",
                            channel.id.toString()
                        ),
                        checked = isEnabled,
                        table = this@NotificationCenterSettingsTable
                    ).apply {
                        // The switch is disabled for a channel that is not configurable, so its
                        // forced "on" state cannot be toggled.
                        this.enabled.set(preferences.isUserConfigurable(channel))
                    }
                }.run {
                    // The section is added only when at least one channel passed the filter. Its
                    // "channels" payload is what the sync coroutine looks for.
                    if (isNotEmpty()) {
                        sections.add(
                            TableSection(
                                title = context.getTranslator().translateKey(
                                    StringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER
                                ),
                                payload = "channels",
                                items = this,
                                table = this@NotificationCenterSettingsTable
                            )
                        )
                    }
                }
            }

            // With no channel section, a placeholder keeps the header visible with an explanatory
            // subtitle and no items.
            if (sections.isEmpty()) {
                sections.add(
                    TableSection(
                        title = context.getTranslator().translateKey(
                            StringKey.NOTIFICATION_CHANNEL_SETTINGS_HEADER
                        ),
                        subtitle = "There is nothing to be set",
                        items = emptyList(),
                        table = this@NotificationCenterSettingsTable
                    )
                )
            }

            // The button section is always added last, so it appears whether or not any channels
            // are shown.
            sections.add(
                TableSection(
                    items = listOf(
                        ButtonTableItem(
                            table = this@NotificationCenterSettingsTable,
                            clickListener = OpenAppSettingsAction(context)
                        ).apply {
                            this.title.set(
                                context.getTranslator().translateKey(
                                    StringKey.NOTIFICATION_CENTER_OPEN_APP_NOTIFICATION_SETTINGS
                                )
                            )
                        }
                    ),
                    table = this@NotificationCenterSettingsTable
                )
            )

            // Publishes the finished list from the background coroutine in a single update.
            this@NotificationCenterSettingsTable._sections.postOrSetValue(
                sections)
        }
    }

    /**
     * Without a loaded record it only logs an error and stores nothing. The sync runs in
     * `GlobalScope`, so it is not tied to the table's own scope.
     */
    override suspend fun willDisappear() {
        val userProfile = context.getRecordLiveData().value ?: run {
            Log.e("PreferenceOptionsTable", "User profile not found")

            return
        }

        GlobalScope.launch(Dispatchers.IO.dispatcher()) {
            WillDisappearSyncCoroutine(
                userProfile = userProfile,
                settingsTable = this@NotificationCenterSettingsTable
            )()
        }
    }
}
