/*
 * Profile list screen whose items are always selectable. The enabled flag is set to true in the
 * constructor and returned unchanged by isSelectable.
 */
package app.conversation.cell;

import app.article.context.CollectionContext;
import app.profile.list.ProfileListScreen;

import java.util.Map;

public final class ConversationBarCell extends ProfileListScreen {
    public final boolean enabled;

    public ConversationBarCell(CollectionContext context, Map<String, ?> map) {
        super(context, map);
        this.enabled = true;
    }

    @Override public boolean isSelectable() {
        return this.enabled;
    }
}
