package app.content.reporter;

import app.settings.table.CodeKeyed;

/**
 * Each field carries a fixed lowercase code that getCode returns, as CodeKeyed requires.
 */
public enum ArticleField implements CodeKeyed {
    TITLE("title"),
    SOURCE("source"),
    PUBLICATION_DATE("publication_date"),
    IMAGE("image"),
    MEDIA("media"),
    TAGS("tags"),
    CONTENT("content");
    
    public final String label;

    ArticleField(String str) {
        this.label = str;
    }

    @Override
    public String getCode() {
        return this.label;
    }
}
