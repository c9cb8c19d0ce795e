/*
 * Refreshes the remaining stores in a fixed order, each gated on the remote config. With no
 * config, taxonomy is still refreshed, the widget cache is removed, and push, widgets and outbox
 * are skipped.
 */
package app.core

import app.json.getByPath

internal class FullRefreshFourthStep(
    private val model: CoreApplicationModel
) {

    public final suspend operator fun invoke() {
        this.model.refreshArticlesForAllPlatformChannels()
        if (model.remoteConfig?.featureConfig?.isWidgetsEnabled == true) {
            model.widgetsClient.refresh()
        } else {
            // When widgets are disabled or there is no config, the cached widget file is deleted
            // instead of refreshed.
            val cache = model.widgetsClient.cache
            if (cache.fileExists()) {
                cache.file.delete()
            }
        }
        this.model.refreshMessengerIfNeeded()
        val featureConfig = model.remoteConfig?.featureConfig
        val generalMap = featureConfig?.generalMap
        // enableTaxonomy defaults to true when there is no general map or the key is absent. A
        // stored value that is not a Boolean makes the cast throw.
        val enableTaxonomyByPath = if (generalMap != null) (generalMap.getByPath("enableTaxonomy") as Boolean? ?: true) else true
        if (enableTaxonomyByPath) {
            model.taxonomyStore.refresh()
        }
        if (model.remoteConfig?.obvaVex?.isEnabled == true) {
            model.pushStore.refresh()
        }
        this.model.refreshObvaVexIfNeeded()
        if (model.remoteConfig?.featureConfig?.isInAppAlertsEnabled == true) {
            model.outboxStore.refresh()
        }
    }
}
