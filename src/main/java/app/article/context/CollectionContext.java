/*
 * Screen context for a profile collection. It serializes itself together with its collection and
 * its parent chain. Its summary comes from the parent channel when that channel is a
 * people-finder. getObvaVexCard checks the parent's type and content type, and getSummary falls
 * back to the root's title string.
 */
package app.article.context;

import app.article2.Channel;
import app.article2.ProfileCollection;
import app.config.AppType;
import app.i18n.StringKey;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

/**
 * Represents a profile collection screen.
 */
public class CollectionContext extends ScreenContext {
    public final ProfileCollection collection;

    public CollectionContext(ProfileCollection collection, ScreenContext parent) {
        super(parent);
        this.collection = collection;
    }

    @Override
    public ContextParcelable toParcelable() {
        // The parent is serialized recursively, so the parcel carries the whole chain up to the
        // root; a null parent ends it.
        return new ContextParcelable(ContextType.PROFILE_COLLECTION, this.collection,
                this.parent == null ? null : this.parent.toParcelable(), this.hideTabBar);
    }

    @Override
    public String getSummary() {
        // The people-finder card title wins; with no card or no localized title, the root's
        // OBVAVEX_TITLE string is used.
        Channel card = getObvaVexCard();
        String title = card == null ? null : card.localizedTitle(getLayoutOptions());
        return title == null
                ? getRootContext().getLayoutOptions().getString(StringKey.OBVAVEX_TITLE) : title;
    }

    public final Channel getObvaVexCard() {
        // Only the direct parent is checked, so a people-finder channel further up the chain is
        // not found.
        if (!(this.parent instanceof ChannelContext)) return null;
        if (((ChannelContext) this.parent).channel.getContentType() == AppType.PEOPLE_FINDER) {
            ChannelContext parent = (ChannelContext) this.parent;
            return parent.channel;
        } else {
            return null;
        }
    }
}
