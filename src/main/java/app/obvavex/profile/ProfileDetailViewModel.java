/*
 * Sets up the top bar of the profile detail screen. It fixes the component type to PROFILE_DETAIL,
 * overrides the header and meta fonts, and lazily builds the subtitle string and a DetailState.
 * Both lazy values are computed on first access, after construction, from the context and
 * overrides held by the TopBarConfig superclass.
 */
package app.obvavex.profile;

import app.obvavex.profile.model.ProfileDetailConfig;
import app.article.context.ScreenContext;
import app.navbar.button.TopBarConfig;
import app.ui.style.ComponentType;
import app.ui.style.IconType;
import app.ui.style.StyleKey;
import app.ui.style.Typography;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileDetailViewModel extends TopBarConfig {
    public final Lazy subtitleLazy;
    public final Lazy stateLazy;

    /**
     * DetailState is an inner class so it can reach the outer view model's root context and style
     * overrides; it reports the same PROFILE_DETAIL component type.
     */
    public final class DetailState extends ProfileDetailConfig {
        public DetailState() {
            super(ProfileDetailViewModel.this.context.getRootContext(), ProfileDetailViewModel.this.overrides);
        }

        @Override
        public ComponentType getPreferredPosition() {
            return ComponentType.PROFILE_DETAIL;
        }
    }

    @Override
    public Map<StyleKey, Typography> getFontSpecOverrides() {
        // Each Typography is given three float sizes: 19, 24 and 28 for the header font and 13, 18
        // and 21 for the meta font.
        return MapsKt.mapOf(new Pair<>(StyleKey.HEADER_FONT, new Typography(19.0f, 24.0f, 28.0f)), new Pair<>(StyleKey.META_FONT, new Typography(13.0f, 18.0f, 21.0f)));
    }

    @Override
    public ComponentType getPreferredPosition() {
        return ComponentType.PROFILE_DETAIL;
    }

    /** The profile field shown under the name (SUBTITLE_FIELD); the header falls back to the job title. */
    public final Lazy getPageType() {
        return subtitleLazy;
    }

    public ProfileDetailViewModel(ScreenContext context, Map<String, ? extends Object> map) {
        super(context, map);
        Intrinsics.checkNotNullParameter(context, "context");
        final class SubtitleInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return ProfileDetailViewModel.this.resolveString(StyleKey.SUBTITLE_FIELD);
            }

            public SubtitleInitializer() {
                super(0);
            }
        }
        // LazyKt.lazy uses Kotlin's synchronized default mode, so SUBTITLE_FIELD is resolved only
        // once, even when the value is read from several threads.
        subtitleLazy = LazyKt.lazy(new SubtitleInitializer());
        IconType call = IconType.CALL;
        IconType sms = IconType.SMS;
        IconType mail = IconType.MAIL;
        IconType inAppMessage = IconType.IN_APP_MESSAGE_SEND;
        final class StateInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new DetailState();
            }

            public StateInitializer() {
                super(0);
            }
        }
        stateLazy = LazyKt.lazy(new StateInitializer());
    }
}
