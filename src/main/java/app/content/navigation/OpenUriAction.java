package app.content.navigation;

import android.content.Intent;
import android.net.Uri;

import app.media.ResultCallback;
import app.ui.AppUtils;

import w.d.a.j;
import w.d.a.l;
import w.o.b.p;

import z.u.c.i;

public final class OpenUriAction implements ResultCallback {
    public final l session;
    public final Uri uri;

    public OpenUriAction(l session, Uri uri) {
        this.session = session;
        this.uri = uri;
    }

    @Override
    public void onResult(p activity) {
        i.e(activity, "activity");
        l session = this.session;
        // A session gets the session-bound builder with app styling; a null session falls back to
        // a plain VIEW intent for any handler.
        if (session != null) {
            j.a builder = new j.a(session);
            AppUtils.applyAppStyling(builder, activity);
            j customTabsIntent = builder.a();
            i.d(customTabsIntent, "Builder(session).applyAppStyling(activity).build()");
            Uri uri = this.uri;
            // The URI is set on the built intent here, since the builder is given only the
            // session.
            customTabsIntent.a.setData(uri);
            Intent tabIntent = customTabsIntent.a;
            Object lock = w.i.c.a.a;
            activity.startActivity(tabIntent, null);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(this.uri);
            activity.startActivity(intent);
        }
    }
}
