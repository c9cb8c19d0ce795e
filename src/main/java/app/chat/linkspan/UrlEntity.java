/*
 * Holds a URL link found in message text together with its position indices, and serializes it as
 * a map with the keys "type", "url" and "indices".
 */
package app.chat.linkspan;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UrlEntity extends MentionEntity {
    /**
     * Fixed to URL, so toMap always writes the value of LinkType.URL under "type".
     */
    public final LinkType entityType = LinkType.URL;
    public final List<Integer> indices;
    public final String url;

    public UrlEntity(String url, List<Integer> indices) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(indices, "indices");
        this.url = url;
        this.indices = indices;
    }

    @Override
    public List<Integer> getIndices() {
        return indices;
    }

    @Override
    public Map<String, Object> toMap() {
        // The indices list is put into the map as it is held by this object.
        return MapsKt.mapOf(new Pair<>("type", entityType.value), new Pair<>("url", url), new Pair<>("indices", indices));
    }
}
