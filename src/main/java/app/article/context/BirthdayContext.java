/*
 * Collection context for a birthday list, whose badge counts the profiles in the collection with a
 * birthday today. The constructor observes the collection's profiles in the database and skips
 * repeated equal lists. Each remaining list is mapped through BirthdayCounter into the badge text,
 * and the badge is shown only when the context is compact.
 */
package app.article.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.article2.ProfileCollection;
import app.i18n.StringKey;

public final class BirthdayContext extends CollectionContext {
    public final boolean compact;
    public final LiveData<String> birthdayCount;

    /**
     * @param collection The collection which this context will represent.
     * @param parent The parent context.
     * @param compact The value returned by {@link #shouldShowBadge()}.
     */
    public BirthdayContext(ProfileCollection collection, ScreenContext parent, boolean compact) {
        super(collection, parent);

        this.compact = compact;

        // distinctUntilChanged keeps the counter from rerunning when the database emits an equal
        // list again.
        LiveData birthdayLists = Transformations.distinctUntilChanged(
                getDatabase().profileDao().observeProfiles(collection.getId()));
        // The mapped value is null when no one has a birthday today, so there is then no badge
        // text.
        this.birthdayCount = Transformations.map(birthdayLists, new BirthdayCounter<>()::apply);
    }

    @Override
    public LiveData<String> getBadgeCount() {
        return this.birthdayCount;
    }

    @Override
    public boolean shouldShowBadge() {
        return this.compact;
    }

    @Override
    public String getSummary() {
        // Reads the title from the root context's layout options, not from this context's.
        return getRootContext().getLayoutOptions().getString(StringKey.BIRTHDAYS_TITLE);
    }
}
