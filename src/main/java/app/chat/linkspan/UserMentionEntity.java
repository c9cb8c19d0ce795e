/*
 * Holds a profile mention found in message text by uid and position indices, and serializes it as
 * a map with the keys "type", "uid" and "indices".
 */
package app.chat.linkspan;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UserMentionEntity extends MentionEntity {
    /**
     * Fixed to USER_MENTION, so toMap always writes that constant's value under "type".
     */
    public final LinkType entityType = LinkType.USER_MENTION;
    public final List<Integer> indices;
    public final String uid;

    public UserMentionEntity(String uid, List<Integer> indices) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(indices, "indices");
        this.uid = uid;
        this.indices = indices;
    }

    @Override
    public List<Integer> getIndices() {
        return indices;
    }

    @Override
    public Map<String, Object> toMap() {
        // Differs from UrlEntity's map only in the "uid" key, which takes the place of "url".
        return MapsKt.mapOf(new Pair<>("type", entityType.value), new Pair<>("uid", uid), new Pair<>("indices", indices));
    }
}
