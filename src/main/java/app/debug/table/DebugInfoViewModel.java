/*
 * Backs a debug-info screen. It lazily builds an AppDebugTable bound to the screen context and to
 * this view model's coroutine scope, plus a share button whose click calls shareDebugInfo through
 * ShareDebugInfoReference. reloadPage publishes a top-bar configuration titled from the table with
 * the share button appended, then asks the network client to refresh.
 */
package app.debug.table;

import app.article.context.ScreenContext;
import app.media.BaseViewModel;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.navbar.button.BarButton.TitledButton;
import app.ui.AppUtils;
import app.ui.style.IconType;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelKt;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DebugInfoViewModel extends BaseViewModel {
    public final ScreenContext context;
    public final TopBarConfig style;
    /**
     * Lazy, so the table and its scope-bound work are created on the first getDebugTab call, not
     * in the constructor.
     */
    public final Lazy debugTab$delegate;
    /**
     * Lazy as well, so every reload appends the same button instance.
     */
    public final Lazy shareAction$delegate;

    public DebugInfoViewModel(ScreenContext context, TopBarConfig style) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(style, "style");
        this.context = context;
        this.style = style;
        final class DebugTabInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AppDebugTable("Debug", DebugInfoViewModel.this.context, ViewModelKt.getViewModelScope(DebugInfoViewModel.this));
            }

            public DebugTabInitializer() {
                super(0);
            }
        }
        this.debugTab$delegate = LazyKt.lazy(new DebugTabInitializer());
        final class ShareActionInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new TitledButton(IconType.SHARE, null, "share", new ShareDebugInfoReference(DebugInfoViewModel.this), null, false, null, false, 242);
            }

            public ShareActionInitializer() {
                super(0);
            }
        }
        this.shareAction$delegate = LazyKt.lazy(new ShareActionInitializer());
    }

    public final AppDebugTable getDebugTab() {
        return (AppDebugTable) this.debugTab$delegate.getValue();
    }

    public void reloadPage() {
        // Builds the base bar config from the style and the table's title, then copies it with the
        // share button added after the existing buttons.
        NavigationBarConfig buildConfig = TopBarConfig.buildConfig$default(this.style, getDebugTab().getTitle(), true, null, null, false, 28, null);
        AppUtils.postOrSetValue(this.mutableState, NavigationBarConfig.copy$default(buildConfig, null, null, null, false, CollectionsKt.plus(buildConfig.buttons, (TitledButton) this.shareAction$delegate.getValue()), null, false, null, null, null, false, 2031));
        // The refresh starts only after the bar state has been posted.
        this.context.getNetworkClient().refresh();
    }
}
