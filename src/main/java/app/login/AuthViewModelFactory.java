/*
 * Builds AuthViewModel instances for a ViewModelProvider. The login flow, authentication client,
 * remote config client and assets come from AppComponent, and the login callback comes from
 * CoreApplicationModel's login events.
 */
package app.login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppComponent;
import app.core.CoreApplicationModel;

import kotlin.jvm.internal.Intrinsics;

public final class AuthViewModelFactory implements ViewModelProvider.Factory {
    public final CoreApplicationModel coreViewModel;
    public final AppComponent application;

    public AuthViewModelFactory(CoreApplicationModel coreViewModel, AppComponent application) {
        Intrinsics.checkNotNullParameter(coreViewModel, "coreViewModel");
        Intrinsics.checkNotNullParameter(application, "application");
        this.coreViewModel = coreViewModel;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked, so an AuthViewModel is returned whatever class is
        // requested.
        return (T) new AuthViewModel(this.application.chromeTabsAuthorizationGrant,
                this.application.authenticationClient,
                this.coreViewModel.getLoginEvents(),
                application.remoteConfigClient,
                application.appContext.getAssets()

        );
    }
}
