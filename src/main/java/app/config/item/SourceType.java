/*
 * The two kinds of source, taxonomy and profile, that a config item's sections can list.
 */
package app.config.item;

public enum SourceType {
    TAXONOMY("taxonomy"),
    PROFILE("profile");
    
    private SourceType(String key) {
    }
}
