package app.article.context;

import app.feed.model.BasicProfile;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

/**
 * Represents a basic profile screen.
 */
public final class ProfileContext2 extends ScreenContext {
    public final BasicProfile profile;

    public ProfileContext2(BasicProfile profile, ScreenContext parent) {
        super(parent);
        this.profile = profile;
    }

    /** The profile the screen shows (the person row and its cell read it through this getter). */
    public final BasicProfile getProfile() {
        return this.profile;
    }

    @Override
    public ContextParcelable toParcelable() {
        // The profile is the payload. The parent chain is serialized recursively, and a null
        // parent gives null.
        return new ContextParcelable(ContextType.BASIC_PROFILE, this.profile,
                this.parent == null ? null : this.parent.toParcelable(), this.hideTabBar);
    }
}
