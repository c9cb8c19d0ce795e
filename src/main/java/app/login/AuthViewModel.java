/*
 * Holds the login screen's state and starts the login coroutine. Its configuration is built lazily
 * in a chain. getLoginConfig resolves loginConfig, which prefers a Translator from the remote
 * config. Otherwise it builds one from fontConfig and colorConfig, which both read appConfig, a
 * ConfigBundle loaded from the app's assets. The assets are therefore read only when the remote
 * config yields no Translator.
 */
package app.login;

import android.content.res.AssetManager;

import app.auth.AuthGateway;
import app.auth.LoginFlow;
import app.i18n.Translator;
import app.remoteconfig.AssetConfigReader;
import app.remoteconfig.ConfigBundle;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigClient;
import app.media.BaseViewModel;

import java.util.Map;

import app.util.CoroutineUtils;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AuthViewModel extends BaseViewModel {
    public final boolean requiresLogin;
    public final ObservableBoolean loginState = new ObservableBoolean(false);
    public boolean loginStarted;
    public final RemoteConfigClient remoteConfigClient;
    public final LoginFlow chromeTabsGrant;
    public final AuthGateway loginClient;
    public final LoginCallback callback;

    public final AssetManager assetsManager;
    /**
     * Loaded from assets on first access and shared by fontConfig and colorConfig, so the assets
     * are read at most once per view model.
     */
    public final Lazy appConfig = CoroutineUtils.lazy(new Function0<ConfigBundle>() {
        @Override
        public final ConfigBundle invoke() {
            return new AssetConfigReader(assetsManager).load();
        }
    });

    /**
     * Index 0 selects i18nData from appConfig and index 1 selects projectI18nData; see
     * ConfigValueGetter.
     */
    public final Lazy fontConfig = CoroutineUtils.lazy(new ConfigValueGetter(0, this));

    public final Lazy colorConfig = CoroutineUtils.lazy(new ConfigValueGetter(1, this));

    public final Lazy loginConfig = CoroutineUtils.lazy(new Function0<Translator>() {
        @Override
        public final Translator invoke() {
            // A missing remote config or a null localization falls back to the Translator built
            // below from the asset data.
            RemoteConfig data = remoteConfigClient.getCurrentConfig();
            Translator translator = data != null ? data.createLocalization() : null;

            if (translator == null) {
                translator = new Translator(null,
                        (Map)fontConfig.getValue(),
                        (Map)colorConfig.getValue(),
                        null);
            }

            return translator;
        }
    });

    public AuthViewModel(LoginFlow chromeTabsAuthorizationGrant, AuthGateway loginClient, LoginCallback callback,
                         RemoteConfigClient remoteConfigClient, AssetManager assetsManager) {
        Intrinsics.checkNotNullParameter(chromeTabsAuthorizationGrant, "chromeTabsAuthorizationGrant");
        Intrinsics.checkNotNullParameter(loginClient, "loginClient");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(remoteConfigClient, "remoteConfigClient");
        Intrinsics.checkNotNullParameter(assetsManager, "assetsManager");
        this.chromeTabsGrant = chromeTabsAuthorizationGrant;
        this.loginClient = loginClient;
        this.callback = callback;
        this.remoteConfigClient = remoteConfigClient;
        this.assetsManager = assetsManager;

        // The two literals differ, so requiresLogin is always true.
        this.requiresLogin = !Intrinsics.areEqual("optional", "required");

    }

    /**
     * Opens the login page through loginTask while no login runs; success is reported once.
     */
    public void startLogin() {
        // loginState is set before the launch, so a second call made while it is still true
        // returns without starting another coroutine.
        if (!loginStarted && !loginState.get()) {
            loginState.set(true);

            // The coroutine runs in viewModelScope, so it is cancelled when the view model is
            // cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> LoginTaskKt.loginTask(this, continuation));
        }

    }


    public final Translator getLoginConfig() {
        return (Translator) this.loginConfig.getValue();
    }

}
