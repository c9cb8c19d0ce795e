package app.chat.linkspan;

import java.util.List;
import java.util.Map;

import z.u.c.i;

/**
 * A profile mention; entityType is always LinkType.USER_MENTION.
 */
public final class UserMentionEntity extends MentionEntity {
    public final LinkType entityType = LinkType.USER_MENTION;
    public final List<Integer> indices;
    public final String uid;

    /**
     * Null uid or indices throw at construction, so toMap never emits a null.
     */
    public UserMentionEntity(String uid, List<Integer> indices) {
        i.e(uid, "uid");
        i.e(indices, "indices");
        this.uid = uid;
        this.indices = indices;
    }

    @Override
    public List<Integer> getIndices() {
        return indices;
    }

    @Override
    public Map<String, Object> toMap() {
        // "type" carries LinkType.USER_MENTION.value, not the enum itself.
        return z.p.f.B(new z.g<>("type", entityType.value), new z.g<>("uid", uid), new z.g<>("indices", indices));
    }
}
