/*
 * Builds a settings table with an offline mode switch, a mobile data switch and a button that
 * queues the article image download at once. A property callback, registered in init on the
 * offline switch, keeps the mobile switch in step with it while the table is shown. load writes
 * changed switch values into the app preferences, queues a download when offline mode ends up on,
 * and then unregisters that callback.
 */
package app.settings.table

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.work.NetworkType
import app.article.context.PlatformContext
import app.i18n.StringKey
import app.settings.PreferenceOption
import app.table.items.ButtonTableItem
import app.table.items.SwitchItem
import app.ui.postOrSetValue

/**
 * Settings table with the offline mode switches and a button that starts the download right away.
 */
class OfflineModeTable(
        val prefs: Map<String, Any>,
        title: String?,
        ctx: PlatformContext
) : TableViewModel(title ?: ctx.localizer().text(StringKey.SETTINGS_APP_PREFERENCES), ctx)
{

    /**
     * Read once at construction; it seeds both the offline switch and whether the mobile switch
     * starts enabled, and is not refreshed later.
     */
    val offlineMode = ctx.platform.app.appPreferencesRepository.isSyncOnWifiEnabled()

    val offlineModeSwitch: SwitchItem = SwitchItem(OfflineModeKey.OFFLINE_MODE_SWITCH,
            option = PreferenceOption(
                    "offlineModeSwitch",
                    ctx.localizer().text(StringKey.SETTINGS_OFFLINE_MODE_WIFI_SWITCH_TEXT),
                    "offlineModeSwitch"),
            checked = offlineMode,
            table = this@OfflineModeTable)

    /**
     * Declared after offlineMode because its apply block reads that value during initialization.
     */
    val mobileModeSwitch: SwitchItem = SwitchItem(OfflineModeKey.OFFLINE_MODE_MOBILE_SWITCH,
            option = PreferenceOption(
                    "offlineModeMobileSwitch",
                    ctx.localizer().text(StringKey.SETTINGS_OFFLINE_MODE_MOBILE_SWITCH_TEXT),
                    "offlineModeMobileSwitch"),
            checked = ctx.platform.app.appPreferencesRepository.isSyncOnMobileDataEnabled(),
            table = this@OfflineModeTable).apply {

        // The mobile switch is enabled only while offline mode is on; switchListener keeps it in
        // step afterwards.
        enabled.set(offlineMode)
    }


    /**
     * The first two values match the ids given to the PreferenceOptions above.
     */
    enum class OfflineModeKey(
            val value: String
    ) : CodeKeyed {

        OFFLINE_MODE_SWITCH("offlineModeSwitch"),
        OFFLINE_MODE_MOBILE_SWITCH("offlineModeMobileSwitch"),
        DO_IT_NOW_BUTTON("doItNowButton");

        /** CodeKeyed's code is the value. */
        override fun getCode(): String = value
    }


    // Mobile downloads can only be enabled while offline mode itself is on
    val switchListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, i: Int) {
            // The cast holds because init registers this callback only on
            // offlineModeSwitch.checked.
            val offlineState = observable as ObservableBoolean

            mobileModeSwitch.run {
                // Turning offline mode off forces mobile off. For example, with an initial value
                // of true, forcing false sets changed to true, so load persists it.
                takeIf { !offlineState.get() }?.also {
                    it.checked.set(false)
                    it.changed = (it.initialValue != it.checked.get())
                }
                // Enabled follows the offline switch both ways, but turning offline back on does
                // not re-check mobile.
                enabled.set(offlineState.get())
            }
        }
    }

    init {
     // The section order is the offline switch, then the mobile switch, then the download button.
     var items = listOf(offlineModeSwitch,
                        mobileModeSwitch,
                        ButtonTableItem(OfflineModeTable.OfflineModeKey.DO_IT_NOW_BUTTON,
                                            this, ::onButtonClick).apply {

                        ctx.localizer().text(StringKey.SETTINGS_OFFLINE_MODE_DOWNLOAD_BUTTON_TEXT)
                                .let { text ->
                                subtitle.set(text)
                            }
                        })

        val header = ctx.localizer().text(StringKey.SETTINGS_OFFLINE_MODE_TITLE)
        val caption = ctx.localizer().text(StringKey.SETTINGS_OFFLINE_MODE_INTRO)

        // A single section, with the offline mode title as header and the intro text as caption,
        // and no payload.
        mutableSections.postOrSetValue(
            listOf(TableSection(items, header, caption, null, this)))

        // Registered last, after all items exist, so the callback can safely touch
        // mobileModeSwitch.
        offlineModeSwitch.checked.addOnPropertyChangedCallback(switchListener)
    }

    private fun onButtonClick(view: View) {

        // The manual button always passes true and NetworkType.CONNECTED, whatever the switches
        // say.
        app.workers.ArticleImagesDownloadWorker.enqueue(
                ctx.platform.app.appContext,
                true, androidx.work.NetworkType.CONNECTED
        )
    }


    override suspend fun load() {

        // Nothing is saved or queued unless at least one switch differs from its initial value.
        if (offlineModeSwitch.changed || mobileModeSwitch.changed) {
            // When the switch differs from the stored wifi sync setting, the current preferences
            // are copied with airplaneModeIsEnabled set to it and saved; both branches yield
            // checked.get(), so target is always the switch value.
            var target = offlineModeSwitch.run {
                checked.get().takeIf { it != ctx.platform.app.appPreferencesRepository.isSyncOnWifiEnabled() }
                        ?.let {
                            ctx.platform.app.appPreferencesRepository.run {
                                getPreferencesOrDefault().let { currentPreferences ->

                                    savePreferences(
                                            currentPreferences.copy(
                                                    airplaneModeIsEnabled = it
                                            )
                                    )

                                    it
                                }
                            }
                        } ?: checked.get()
            }

            // Mobile follows the same pattern, writing airplaneModeOnMobileIsEnabled, and mobile
            // ends up as the switch value either way.
            val mobile = mobileModeSwitch.run {
                checked.get().takeIf { it != ctx.platform.app.appPreferencesRepository.isSyncOnMobileDataEnabled() }
                        ?.let {
                            ctx.platform.app.appPreferencesRepository.run {
                                getPreferencesOrDefault().let { currentPreferences ->

                                    savePreferences(
                                            currentPreferences.copy(
                                                    airplaneModeOnMobileIsEnabled = it
                                            )
                                    )

                                    it
                                }
                            }
                        } ?: checked.get()
            }

            // For example, offline on and mobile off queues with UNMETERED, while both on queues
            // with CONNECTED; offline off queues nothing.
            if (target) {
                app.workers.ArticleImagesDownloadWorker.enqueue(
                        ctx.platform.app.appContext,
                        false,
                        mobile.takeIf { it }?.let {
                            NetworkType.CONNECTED
                        } ?: NetworkType.UNMETERED
                )
            }
        }

        // Runs even when nothing changed, so toggles made after load no longer update the mobile
        // switch.
        offlineModeSwitch.checked.removeOnPropertyChangedCallback(switchListener)
    }
}
