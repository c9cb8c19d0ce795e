/*
 * Opens the system share sheet for a prepared share intent and attaches a broadcast callback.
 * Through an IntentSender, the chooser notifies ShareArticleBroadcastReceiver with the article,
 * source and channel ids, so the receiver learns which article was shared.
 */
package app.content.navigation;

import android.app.PendingIntent;
import android.content.Intent;

import app.article.context.ArticleContext;
import app.media.ResultCallback;

import com.renmetix.androidcore.android.ShareArticleBroadcastReceiver;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ShareArticleAction implements ResultCallback {
    public final ArticleContext article;
    public final Intent shareIntent;

    public ShareArticleAction(ArticleContext articleContext, Intent intent) {
        this.article = articleContext;
        this.shareIntent = intent;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, ShareArticleBroadcastReceiver.class);
        intent.putExtra("ARTICLE_ID", this.article.getArticle().getId());
        intent.putExtra("SOURCE_ID", this.article.getArticle().getSourceId());
        intent.putExtra("CHANNEL_ID", this.article.getArticle().getChannelId());
        // Request code 3 with FLAG_UPDATE_CURRENT makes each share reuse one PendingIntent and
        // replace its extras with the current article's ids. FLAG_MUTABLE lets the system add the
        // chosen component when it sends the broadcast.
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        activity.startActivity(Intent.createChooser(this.shareIntent, null, broadcast.getIntentSender()));
    }
}
