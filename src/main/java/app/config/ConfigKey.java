/*
 * Maps each configuration field to the string key used for it in config JSON, so callers read the
 * key instead of repeating literals.
 */
package app.config;

public enum ConfigKey {
    THUMB_ICON("thumbIcon"),
    THUMB_IMAGE("thumbImage"),
    DEFAULT_IMAGE("defaultImage"),
    COLOR("color"),
    URL("url"),
    PLUGIN("plugin"),
    BUTTON("button"),
    TITLE("title"),
    SETTINGS("settings"),
    PEOPLE_FINDER_CONFIG("obvaVexConfig"),
    EVENT_START_DATE("start"),
    EVENT_END_DATE("end"),
    LOCATION("location"),
    TICKET_FIELD("ticketField"),
    TICKET("ticket"),
    INTRO("intro"),
    CONTENT_TYPE("contentType"),
    GROUP_BY("groupBy");
    
    /**
     * The JSON key for this constant, for example "groupBy" for GROUP_BY.
     */
    public final String key;

    private ConfigKey(String key) {
        this.key = key;
    }
}
