/*
 * Builds the saved-state-aware view model for this screen. Each call to create, whatever key or
 * class is asked for, returns a new ContentViewModel wired with a remote-config holder factory,
 * the app component and the SavedStateHandle the framework supplies.
 */
package app.content.navigation;

import android.os.Bundle;

import app.core.AppComponent;
import app.network.RemoteConfigHolder.Factory;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import androidx.savedstate.SavedStateRegistryOwner;

public final class DebugViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * The app component, handed both to the view model and to the config factory it builds.
     */
    public final AppComponent app;

    public DebugViewModelFactory(SavedStateRegistryOwner owner, Bundle bundle, AppComponent app) {
        super(owner, null);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(handle, "handle");
        // The result is cast to T without a check, so callers must request ContentViewModel.
        return (T) new ContentViewModel(new Factory(this.app), this.app, handle);
    }
}
