package app.chat.linkspan;

import java.util.List;
import java.util.Map;

/**
 * A link inside the text of a message, given by its indices within that text.
 * It is either a {@link UserMentionEntity} for a profile or a {@link UrlEntity} for a URL.
 */
public abstract class MentionEntity {

    /**
     * Positions of the link within the message text.
     */
    public abstract List<Integer> getIndices();

    /**
     * Each subclass emits "type", its own key and "indices".
     */
    public abstract Map<String, Object> toMap();

}
