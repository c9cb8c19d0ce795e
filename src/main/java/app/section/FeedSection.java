/*
 * Names the feed's sections and pairs each with the string key used for it in config.
 */
package app.section;

public enum FeedSection {
    GENERAL("general"),
    SOCIAL_WALL("socialWall"),
    YAMMER_WIDGET("yammerWidget"),
    INSERTS("inserts");
    
    /**
     * Config key for this section, such as "socialWall" for SOCIAL_WALL.
     */
    public final String key;

    private FeedSection(String key) {
        this.key = key;
    }
}
