/*
 * Screen context for a single comment. It holds the comment, its author's profile and derived
 * display data, serializes itself with its parent chain, and parses link entities from the
 * comment's JSON metadata. The author name is computed lazily because it depends on the parent's
 * current user and on the layout options. getEntities reads the "entities" array from the metadata
 * and turns each entry into a user-mention or URL entity, dropping entries it cannot read.
 */
package app.article.context;

import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.article2.Comment2;
import app.article2.ContactProfile;
import app.chat.linkspan.LinkType;
import app.chat.linkspan.MentionEntity;
import app.chat.linkspan.TokenTypeSwitchMap;
import app.chat.linkspan.UrlEntity;
import app.chat.linkspan.UserMentionEntity;
import app.comment.cell.CommentCell;
import app.comments.CommentActionListener;
import app.i18n.StringKey;
import app.json.JsonMapKt;
import app.section.UserProfile;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class CommentContext extends ScreenContext {
    /**
     * The comment which this context will represent.
     */
    public final Comment2 comment;
    /**
     * The profile of the comment's author, or null if there is none.
     */
    public final ContactProfile author;
    public final String authorPicture;

    /**
     * The display name for the author of {@link #comment}. A localized string is used if
     * the comment is from the current user.
     */
    public final Lazy<String> authorName;
    /**
     * Mutable, and written into the parcel by toParcelable, so the edited state survives
     * serialization.
     */
    public boolean edited;

    public CommentContext(Comment2 comment, ContactProfile author,
                          ScreenContext parent) {
        super(parent);
        this.comment = comment;
        this.author = author;
        this.authorPicture = author == null ? null : author.getPicture();
        // Runs on first access, so the current user is read at that point, not at construction.
        this.authorName = CoroutineUtils.lazy(() -> {
            UserProfile currentUser = parent.getCurrentRecord();
            String usersName;
            // Objects.equals lets either uid be null without throwing.
            if (Objects.equals(comment.getUid(), currentUser == null ? null : currentUser.getUid())) {
                usersName = getLayoutOptions().getString(StringKey.COMMENTS_REPLIES_CURRENT_USER);
            } else {
                String profileName = author != null ? author.getFullName() : null;
                // Falls back from the profile's full name to the author name stored on the
                // comment.
                usersName = profileName == null ? comment.getAuthor() : profileName;
            }
            return usersName;
        });
    }

    /**
     * Creates a comment cell for the given context. {@code style}, {@code styleMap} and
     * {@code flags} are not used.
     */
    public static CommentCell createEditor(CommentContext context, StyleBase style, boolean hasParent,
                                           CommentActionListener commentEditor, Map<String, ? extends Object> styleMap,
                                           int flags) {
        return new CommentCell(context, hasParent, commentEditor, null);
    }

    @Override
    public ContextParcelable toParcelable() {
        // Serializes the comment, its author and the parent chain recursively, together with the
        // edited flag.
        return new CommentContextParcelable(
                this.comment, this.author, this.parent == null ? null : this.parent.toParcelable(),
                false, this.edited);
    }

    public final List<MentionEntity> getEntities() {
        List entities;
        String meta = this.comment.getMeta();
        // With no metadata an empty map is used, so the lookup below finds no list and an empty
        // list is returned.
        Map metaJson = meta == null ? null : AppUtils.parseJsonMap(meta);
        List entityList = JsonMapKt.getJsonAt(metaJson == null ? MapsKt.emptyMap() : metaJson, "entities", false, 2)
                .getValue(List.class, false);

        if (entityList == null) return CollectionsKt.emptyList();
        entities = new ArrayList();
        for (Object entry : entityList) {
            Map jsonMap = (Map) entry;
            // An entry without a string "type" becomes null and is dropped below.
            String type = JsonMapKt.getJsonAt(jsonMap, "type", false, 2).getValue(String.class, true);
            MentionEntity entity;
            if (type == null) {
                entity = null;
            } else {
                List indices = JsonMapKt.getJsonAt(jsonMap, "indices", false, 2).getValue(List.class, true);
                // The stored meta comes back through parseJsonMap with every number a Double; the
                // spans take whole numbers.
                if (indices != null) {
                    List<Integer> wholeIndices = new ArrayList<>();
                    // For example, indices [3.0, 8.0] become [3, 8]. Every element must be a
                    // Number, or the cast throws.
                    for (Object index : indices) wholeIndices.add(((Number) index).intValue());
                    indices = wholeIndices;
                }
                if (indices == null) {
                    entity = null;
                } else {
                    LinkType[] linkTypes = LinkType.values();
                    LinkType linkType = null;
                    // Only the first two LinkType constants are compared with the type string; any
                    // other type leaves linkType null.
                    for (int i = 0; i < 2; i++) {
                        LinkType linkType1 = linkTypes[i];
                        if (Objects.equals(linkType1.value, type)) {
                            linkType = linkType1;
                            break;
                        }
                    }
                    // The switch map turns the enum's ordinal into a case number. An unmatched
                    // type gets -1 and reaches the default case. Case 1 builds a user mention from
                    // "uid", and case 2 builds a URL entity from "url".
                    int n = linkType == null ? -1 : TokenTypeSwitchMap.$SwitchMap$app$chat$linkspan$LinkType[linkType.ordinal()];
                    switch (n) {
                        case 1:
                            String uid = JsonMapKt.getJsonAt(jsonMap, "uid", false, 2)
                                    .getValue(String.class, true);
                            // An entry missing its uid or url is dropped rather than failing the
                            // whole list.
                            entity = uid == null ? null : new UserMentionEntity(uid, indices);
                            break;
                        case 2:
                            String url = JsonMapKt.getJsonAt(jsonMap, "url", false, 2)
                                    .getValue(String.class, true);
                            entity = url == null ? null : new UrlEntity(url, indices);
                            break;
                        default:
                            entity = null;
                            break;
                    }
                }
            }
            if (entity != null) {
                entities.add(entity);
            }
        }
        // Entities keep the order of the metadata array, minus the dropped entries.
        return entities;
    }
}
