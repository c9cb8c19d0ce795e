package app.article.context;

import app.network.RemoteConfigHolder;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

/**
 * The root context, which has no parent and holds the {@link #platform}.
 */
public final class PlatformContext extends ScreenContext {
    /**
     * The platform.
     */
    public final RemoteConfigHolder platform;

    public PlatformContext(RemoteConfigHolder platform) {
        super(null);
        this.platform = platform;
    }

    @Override
    public boolean equalsContext(ScreenContext other) {
        // Every PlatformContext equals every other, whatever platform it holds.
        return other instanceof PlatformContext;
    }

    @Override
    public ContextParcelable toParcelable() {
        // ROOT carries no payload and no parent, so the platform is not serialized.
        return new ContextParcelable(ContextType.ROOT, null, null, this.hideTabBar);
    }
}
