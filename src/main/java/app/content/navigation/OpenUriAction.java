/*
 * Opens a URI from an activity. When a Custom Tabs session is available, it launches a styled
 * Custom Tab bound to that session. Otherwise it falls back to a plain ACTION_VIEW intent that the
 * system routes to whichever app handles the URI.
 */
package app.content.navigation;

import android.content.Intent;
import android.net.Uri;

import app.media.ResultCallback;
import app.ui.AppUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class OpenUriAction implements ResultCallback {
    /**
     * Optional; null selects the plain ACTION_VIEW path instead of a Custom Tab.
     */
    public final CustomTabsSession session;
    public final Uri uri;

    public OpenUriAction(CustomTabsSession session, Uri uri) {
        this.session = session;
        this.uri = uri;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        CustomTabsSession session = this.session;
        if (session != null) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
            // Styling goes onto the builder before build, so the tab's look is fixed by
            // AppUtils.applyAppStyling for this activity.
            AppUtils.applyAppStyling(builder, activity);
            CustomTabsIntent customTabsIntent = builder.build();
            Intrinsics.checkNotNullExpressionValue(customTabsIntent, "Builder(session).applyAppStyling(activity).build()");
            Uri uri = this.uri;
            // The URI is set on the built intent rather than passed to launchUrl, and the intent
            // is then started directly with no options bundle.
            customTabsIntent.intent.setData(uri);
            Intent tabIntent = customTabsIntent.intent;
            Object lock = ContextCompat.class;
            activity.startActivity(tabIntent, null);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(this.uri);
            // Nothing checks first whether an app resolves the URI; if none does, startActivity
            // throws ActivityNotFoundException to the caller.
            activity.startActivity(intent);
        }
    }
}
