/*
 * Handles an open-media message from the article web view: it looks up the article's media item
 * with the numeric mediaItemId from the message and, unless that item is an image carrying a link,
 * launches OpenMediaCoroutine on the main dispatcher with the context, the message map and the web
 * view. Like ActionHandler, it is a Kotlin function reference bound to one ArticleWebView, which
 * is this.receiver.
 */
package app.article.webview;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

import android.util.Log;

import com.renmetix.androidcore.engine.article.ArticleWebView;

import java.util.Iterator;
import java.util.Map;

import app.article.block.ImageBlock;
import app.article.block.MediaItem;
import app.article.context.ArticleContext;
import app.json.JsonMaps;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MediaOpenHandler extends FunctionReferenceImpl implements Function1 {
    public MediaOpenHandler(ArticleWebView articleWebView) {
        super(1, articleWebView, ArticleWebView.class, "openMedia", "openMedia(Ljava/util/Map;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Map map2 = (Map) o;
        Intrinsics.checkNotNullParameter(map2, "p0");
        ArticleWebView articleWebView = (ArticleWebView) this.receiver;
        ArticleContext articleContext = articleWebView.getArticleContext();
        // Without an article context the message is ignored.
        if (articleContext != null) {
            String str = (String) JsonMaps.read$default(map2, "mediaItemId", false, 2).getAs(String.class, true);
            if (str != null) {
                // The id arrives as a string; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException out of invoke.
                int parseInt = Integer.parseInt(str);
                // Takes the first media item whose id equals the parsed number; items with a null
                // id never match.
                Iterator<MediaItem> it2 = articleContext.getArticle().getMediaItems().iterator();
                MediaItem mediaItem = null;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    MediaItem next = it2.next();
                    Integer num = next.id;
                    if (num != null && num.intValue() == parseInt) {
                        mediaItem = next;
                        break;
                    }
                }
                // Example: mediaItemId "7" naming an ImageBlock whose hasLink() is true logs a
                // warning and opens nothing. A missing id, no match, or any other item type still
                // launches the coroutine.
                if (mediaItem != null && (mediaItem instanceof ImageBlock) && ((ImageBlock) mediaItem).hasLink()) {
                    Log.w("ArticleWebView", "This ImageMediaItem has a link...not handling it");
                    return Unit.INSTANCE;
                }
            }
            GlobalScope scope = GlobalScope.INSTANCE;
            Dispatchers dispatcher = Dispatchers.INSTANCE;
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OpenMediaCoroutine(articleContext, map2, articleWebView, null));
        }
        return Unit.INSTANCE;
    }
}
