/*
 * Runs a browser-based authorization-code login. startLogin first publishes a deep-link listener
 * on the shared CoreLiveData that reads the "code" and "magazine" query parameters and hands them
 * to the callback. Then, once an activity is available, it opens the login URL in a Custom Tab if
 * a session was given, or through a plain VIEW intent otherwise. The URL is built by buildLoginUri
 * from the argument, else from the configured loginUrl, else from baseUrl plus "login". If
 * launching fails, an alert is shown and the callback receives null.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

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

import kotlin.Pair;
import androidx.core.content.ContextCompat;
import app.ui.AppUtils;

public final class LoginFlow {
    public final CoreLiveData coreLiveData;
    public final CustomTabsConnection connection;
    public final CommonParams platformParams;

    /**
     * The callback can receive null when the browser cannot be opened, or a pair whose second
     * value is null when the redirect has no magazine parameter.
     */
    public final void startLogin(final CustomTabsSession session, final String url, final LoginFlow.LoginCallback callback) {
        CoreLiveData coreLiveData;
        coreLiveData = this.coreLiveData;
        UriListener resolver = new UriListener() {
            @Override
            public void onUri(Uri link) {
                String queryParameter = link.getQueryParameter("code");
                String queryParameter2 = link.getQueryParameter("magazine");
                // A redirect without a code is only logged, and the callback is not called for it.
                if (queryParameter != null) {
                    callback.onResult(new Pair<>(queryParameter, queryParameter2));
                } else {
                    Log.e("AuthGrant", "Unexpected deep link received: " + link);
                }
            }
        };
        // The listener is published before the browser opens so the redirect back into the app
        // finds it; a later listener set on the same LiveData replaces it.
        AppUtils.postOrSetValue(coreLiveData.deepLinkResolver, resolver);
        this.coreLiveData.withActivity(new ResultCallback() {
            @Override
            public void onResult(FragmentActivity activity) {
                try {
                    String str = url;
                    // loginUri is null when url is null, or when addUriParams yields null; either
                    // case falls through to the configured URLs.
                    Uri loginUri = str == null ? null : LoginFlow.this.buildLoginUri(str);
                    if (loginUri == null) {
                        // Falls back to the configured login URL, or to "<baseUrl>login"
                        String configuredLoginUrl = LoginFlow.this.platformParams.preferences.getMagazineConfiguration().loginUrl;
                        loginUri = LoginFlow.this.buildLoginUri(configuredLoginUrl == null
                                ? LoginFlow.this.platformParams.preferences.getMagazineConfiguration().baseUrl + "login"
                                : configuredLoginUrl);
                    }
                    CustomTabsSession chromeSession = session;
                    if (chromeSession != null) {
                        // The builder is bound to the connected session, and styling is applied
                        // before build() because the built intent is then only given its data.
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(chromeSession);
                        AppUtils.applyAppStyling(builder, activity);
                        CustomTabsIntent tabsIntent = builder.build();
                        tabsIntent.intent.setData(loginUri);
                        Intent intent = tabsIntent.intent;
                        Object lock = ContextCompat.class;
                        activity.startActivity(intent, null);
                    } else {
                        Intent loginIntent = new Intent(Intent.ACTION_VIEW);
                        loginIntent.setData(loginUri);
                        activity.startActivity(loginIntent);
                    }
                } catch (Throwable e) {
                    // Any failure in this block, including no activity able to handle the intent,
                    // shows an alert and ends the flow with a null result.
                    Context context = activity.getApplicationContext();
                    AlertParams params = new AlertParams("Error", "No compatible browser set as default, or error connecting to browser", "OK", null, false);
                    AlertPresenter.showAlertDialogDefaults(AppUtils.getComponents(context).alerts, params, null, 2);
                    callback.onResult(null);
                }
            }
        });
    }

    public final Uri buildLoginUri(String loginUrl) {
        Uri parse = Uri.parse(loginUrl);
        Uri loginUri = parse.buildUpon()
                    .appendQueryParameter("responseType", "code")
                .appendQueryParameter("redirectUrl", "exampleapp://deeplink.example")
                .build();
        CommonParams commonParams = this.platformParams;
        return commonParams.addUriParams(loginUri);
    }

    public LoginFlow(CoreLiveData coreLiveData, CustomTabsConnection connection, CommonParams platformParams) {
        super();
        this.coreLiveData = coreLiveData;
        this.connection = connection;
        this.platformParams = platformParams;
    }


    /**
     * The first value is the authorization code and the second is the magazine parameter; the
     * whole pair is null when the browser could not be launched.
     */
    public interface LoginCallback {
        void onResult(Pair<String, String> code_magazine);
    }
}
