package app.content.navigation;

import android.os.Bundle;

import app.core.AppComponent;
import app.network.Factory;

import w.r.a;
import w.r.n0;
import w.r.t0;

import z.u.c.i;

public final class DebugViewModelFactory extends a {
    public final AppComponent app;

    public DebugViewModelFactory(w.x.c owner, Bundle bundle, AppComponent app) {
        super(owner, null);
        i.e(owner, "owner");
        i.e(app, "app");
        this.app = app;
    }

    /**
     * Key and modelClass are only checked; every request yields a ContentViewModel built on the
     * given handle.
     */
    @Override
    public <T extends t0> T d(String key, Class<T> modelClass, n0 handle) {
        i.e(key, "key");
        i.e(modelClass, "modelClass");
        i.e(handle, "handle");
        return (T) new ContentViewModel(new Factory(this.app), this.app, handle);
    }
}
