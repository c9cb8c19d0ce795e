/*
 * Names the sections of the remote configuration. Each constant carries its lowercase section name
 * in label.
 */
package app.remoteconfig;

public enum ConfigSection {
    RESOURCES("resources"),
    LAYOUT("layout"),
    CONFIG("config"),
    CONTEXTUAL("contextual"),
    SELECTORS("selectors"),
    I18N("i18n"),
    PLUGINS("plugins"),
    SETTINGS("settings"),
    WIZARDS("wizards"),
    BEHAVIOR("behavior"),
    CONDITIONS("conditions");

    public final String label;

    ConfigSection(String label) {
        this.label = label;
    }
}
