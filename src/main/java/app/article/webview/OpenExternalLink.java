/*
 * Command posted when a navigated URL does not parse as an HttpUrl; once given an activity, it
 * opens the URL with an ACTION_VIEW intent.
 */
package app.article.webview;

import android.content.Intent;
import android.net.Uri;

import app.media.ResultCallback;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;

public final class OpenExternalLink implements ResultCallback {
    public final String url;
    public final ArticleWebViewClient webClient;

    public OpenExternalLink(String str, ArticleWebViewClient articleWebViewClient) {
        this.url = str;
        this.webClient = articleWebViewClient;

    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));

        // Starts the activity only if some app can handle the intent, so an unhandled link does
        // nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(this.webClient.context.getPackageManager()) != null) {
            activity.startActivity(intent);
        }

    }
}
