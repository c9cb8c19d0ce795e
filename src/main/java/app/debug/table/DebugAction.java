/*
 * Lists the actions a debug table can trigger. Each one carries a distinct string code that
 * getCode exposes through CodeKeyed for lookups by code.
 */
package app.debug.table;

import app.settings.table.CodeKeyed;

public enum DebugAction implements CodeKeyed {
    IMAGE_RESET("imageReset"),
    REBUILD_INDEX("rebuildIndex"),
    RESET_WIZARD("resetWizard"),
    RESET_DISMISSED_FORMS("resetDismissedForms"),
    REFRESH("refresh"),
    WIPE_PROPERTIES("wipeProperties"),
    WIPE_DATABASE("wipeDatabase"),
    CLEAR_WEBVIEW("clearWebview"),
    REMOTE_CONFIG("remoteConfig"),
    PROFILE("profile"),
    UNSYNCED_EVENTS("unsyncedEvents");
    
    public final String value;

    private DebugAction(String str) {
        this.value = str;
    }

    @Override
    public String getCode() {
        return this.value;
    }
}
