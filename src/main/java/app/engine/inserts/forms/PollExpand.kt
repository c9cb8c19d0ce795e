/*
 * Saves a poll's expanded state as an app preference under `expandedKey` in the INSERTS section.
 * Without a current record it does nothing.
 */
package app.engine.inserts.forms

import app.section.FeedSection

suspend fun ExpandableInsert.setPollExpanded(expanded: Boolean) {
    context.getCurrentRecord()?.let { user ->
        user.setAppPreference(context.getSettingsStore(), expanded, expandedKey, FeedSection.INSERTS)
    }
}
