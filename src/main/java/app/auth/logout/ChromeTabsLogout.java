package app.auth.logout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.CoreLiveData;
import app.browser.CustomTabsConnection;
import app.network.CommonParams;
import app.alert.AlertParams;
import app.alert.AlertPresenter;
import app.media.ResultCallback;
import app.media.UriListener;

import w.d.a.j;
import w.d.a.l;
import w.o.b.p;

public final class ChromeTabsLogout {
    public final CoreLiveData coreLiveData;

    public final CustomTabsConnection connection;

    public final CommonParams platformParams;

    /**
     * Opens the logout page in a Custom Tab or, when there is no session, through a plain VIEW
     * intent.
     */
    public final void logout(final l session) {
        this.coreLiveData.withActivity(new ResultCallback() {
            @Override
            public void onResult(p activity) {
                try {
                    l chromeSession = session;
                    if (chromeSession != null) {
                        j.a builder = new j.a(chromeSession);
                        c.f.a.c.a.i(builder, activity);
                        j tabsIntent = builder.a();
                        // The URI is built inside the try, so a failure while building it also
                        // ends in the error alert.
                        Uri logoutUri = buildLogoutUri(ChromeTabsLogout.this);
                        tabsIntent.a.setData(logoutUri);
                        Intent intent = tabsIntent.a;
                        Object lock = w.i.c.a.a;
                        activity.startActivity(intent, null);
                    } else {
                        Intent logoutIntent = new Intent("android.intent.action.VIEW");
                        logoutIntent.setData(buildLogoutUri(ChromeTabsLogout.this));
                        activity.startActivity(logoutIntent);
                    }
                } catch (Throwable e) {
                    Context context = activity.getApplicationContext();
                    AlertParams params = new AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK", null, false, 24);
                    AlertPresenter.showAlertDialogWithDefaults(c.f.a.c.a.l1(context).alertPresenter, params, null, 2);
                }
            }
        });
        // This runs even when opening the page fails, because that failure is caught inside the
        // callback.
        CoreLiveData coreLiveData = this.coreLiveData;
        // The logout redirect needs no handling; this only replaces any pending login resolver
        UriListener resolver = new UriListener() {
            @Override
            public void onUri(Uri link) {
            }
        };
        c.f.a.c.a.k(coreLiveData.deepLinkResolver, resolver);
    }

    public static final Uri buildLogoutUri(ChromeTabsLogout logout) {
        Uri parse = Uri.parse(logout.platformParams.preferences.getMagazineConfiguration().loginUrl);
        Uri logoutPath = parse.buildUpon()
                     .appendPath("logout")
                     .appendQueryParameter("redirectUrl", "exampleapp://deeplink.example")
                     .build();
        CommonParams commonParams = logout.platformParams;
        return commonParams.addUriParams(logoutPath);
    }

    public ChromeTabsLogout(CoreLiveData coreLiveData, CustomTabsConnection connection, CommonParams platformParams) {
        super();
        this.coreLiveData = coreLiveData;
        this.connection = connection;
        this.platformParams = platformParams;
    }
}
