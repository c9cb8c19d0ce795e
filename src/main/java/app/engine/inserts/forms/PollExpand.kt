package app.engine.inserts.forms

import app.section.FeedSection

/**
 * Without a current session value nothing is stored.
 */
suspend fun ExpandableInsert.setPollExpanded(expanded: Boolean) {
    context.getMediaController().getSession().value?.let { user ->
        user.setAppPreference(context.getSettingsStore(), expanded, setting, FeedSection.INSERTS)
    }
}
