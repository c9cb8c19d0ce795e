/*
 * Lists configurable features, each with the string key used for it in configuration; getApiName
 * returns that key, for example "notificationCenter" for NOTIFICATION_CENTER.
 */
package app.remoteconfig;

public enum FeatureType {
    OBVAVEX("obvaVex"),
    BOOKMARKS("bookmarks"),
    SHARE("share"),
    COMMENTS("comments"),
    LIKE("like"),
    YAMMER("yammer"),
    REPORTER("reporter"),
    PLUGINS("plugins"),
    MEDIA("media"),
    GENERAL("general"),
    NOTIFICATION_CENTER("notificationCenter"),
    MESSENGER("messenger"),
    APP_UPDATE("appUpdate"),
    BEHAVIOR("behavior");

    /**
     * Each constant has a different key, so a key identifies at most one constant.
     */
    public final String value;

    private FeatureType(String str) {
        this.value = str;
    }

    /** The config key of the feature (its value). */
    public String getApiName() {
        return value;
    }
}
