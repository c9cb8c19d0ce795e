/*
 * Opens the server logout page once CoreLiveData supplies an activity: in a Custom Tab when a
 * session is given, otherwise through any app that handles a VIEW intent. The logout URL is the
 * configured loginUrl with a "logout" path segment, the app deep link as redirectUrl, and the
 * common platform parameters. After scheduling the launch, it replaces the shared deep-link
 * resolver with one that ignores links, so a login listener left from an earlier flow does not
 * fire on the logout redirect.
 */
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

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import app.ui.AppUtils;

public final class ChromeTabsLogout {
    public final CoreLiveData coreLiveData;

    public final CustomTabsConnection connection;

    public final CommonParams platformParams;

    public final void logout(final CustomTabsSession session) {
        this.coreLiveData.withActivity(new ResultCallback() {
            @Override
            public void onResult(FragmentActivity activity) {
                try {
                    CustomTabsSession chromeSession = session;
                    if (chromeSession != null) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(chromeSession);
                        AppUtils.applyAppStyling(builder, activity);
                        CustomTabsIntent tabsIntent = builder.build();
                        // The URI is built inside the try, so a null configured loginUrl, which
                        // makes Uri.parse throw, also ends in the alert.
                        Uri logoutUri = buildLogoutUri(ChromeTabsLogout.this);
                        tabsIntent.intent.setData(logoutUri);
                        Intent intent = tabsIntent.intent;
                        Object lock = ContextCompat.class;
                        activity.startActivity(intent, null);
                    } else {
                        Intent logoutIntent = new Intent(Intent.ACTION_VIEW);
                        logoutIntent.setData(buildLogoutUri(ChromeTabsLogout.this));
                        activity.startActivity(logoutIntent);
                    }
                } catch (Throwable e) {
                    // Logout has no callback to notify, so on failure only the alert is shown.
                    Context context = activity.getApplicationContext();
                    AlertParams params = new AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK", null, false);
                    AlertPresenter.showAlertDialogDefaults(AppUtils.getComponents(context).alerts, params, null, 2);
                }
            }
        });
        CoreLiveData coreLiveData = this.coreLiveData;
        // The logout redirect needs no handling; this only replaces any pending login resolver
        UriListener resolver = new UriListener() {
            @Override
            public void onUri(Uri link) {
            }
        };
        AppUtils.postOrSetValue(coreLiveData.deepLinkResolver, resolver);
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
