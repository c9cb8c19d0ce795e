/*
 * Bridges messages from the article WebView's JavaScript to native code. postMessage parses each
 * JSON string into a map and matches its "type" to a WebActionType. It then forwards the whole map
 * to one of the two callbacks, writes a print value to the log, or logs a warning. Parse errors
 * and exceptions thrown by the callbacks are caught and logged, never propagated to the page.
 */
package app.article.webview;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import app.json.JsonMapKt;
import app.json.JsonSerializer;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ScriptMessageHandler {
    /**
     * Receives the whole message map for both image-link and media-item messages.
     */
    public final Function1<Map<String, ? extends Object>, Unit> openMediaItem;
    public final Function1<Map<String, ? extends Object>, Unit> performNativeAction;

    // Receives JSON messages posted by the article WebView's scripts.
    @JavascriptInterface
    public final void postMessage(String str) {
        WebActionType webActionType;
        // Null input and the literal text "undefined" are dropped without logging.
        if (str == null || Intrinsics.areEqual(str, "undefined")) {
            return;
        }
        try {
            // A JSON literal null parses to a null map, which is ignored silently.
            Map<String, Object> map = (Map) JsonSerializer.getMoshi().adapter(JsonMapKt.mapType).fromJson(str);
            if (map != null) {
                String type = JsonMapKt.jsonValue(map, "type", false, 2).asType(String.class, false);
                webActionType = null;
                if (type != null) {
                    // Linear search over the first four constants, comparing each one's value with
                    // the type string. A missing or unmatched type leaves webActionType null and
                    // falls through to the unknown-type warning.
                    WebActionType[] values = WebActionType.values();
                    for (int index = 0; index < 4; index++) {
                        WebActionType candidate = values[index];
                        if (Intrinsics.areEqual(candidate.value, type)) {
                            webActionType = candidate;
                            break;
                        }
                    }
                }
                if (webActionType == WebActionType.OPEN_IMAGE_URL) {
                    if (JsonMapKt.jsonValue(map, "link", false, 2).asType(String.class, true) != null) {
                        this.openMediaItem.invoke(map);
                        return;
                    }
                    // str is reused as the warning text logged once after the branches.
                    str = "Received .openImageUrl message from ArticleWebView, but can't find a link";
                } else if (webActionType == WebActionType.MEDIA_ITEM_CLICKED) {
                    if (JsonMapKt.jsonValue(map, "mediaItemId", false, 2).asType(String.class, true) != null) {
                        this.openMediaItem.invoke(map);
                        return;
                    }
                    str = Intrinsics.stringPlus("Received .mediaItemClicked message from ArticleWebView, no clue how to handle this payload: \n ", map);
                } else if (webActionType == WebActionType.NATIVE_ACTION) {
                    // Native actions are forwarded without checking any fields.
                    this.performNativeAction.invoke(map);
                    return;
                } else if (webActionType == WebActionType.PRINT) {
                    // A missing value is ignored without a warning.
                    String value = JsonMapKt.jsonValue(map, "value", false, 2).asType(String.class, false);
                    if (value == null) {
                        return;
                    }
                    Log.i("WVScriptMessageHandler", value);
                    return;
                } else {
                    str = Intrinsics.stringPlus("Received unknown message type from ArticleWebView: \n ", map);
                }
                Log.w("WVScriptMessageHandler", str);
            }
        } catch (Throwable unused) {
            // Catches any Throwable from parsing or from either callback, since both run inside
            // this try.
            Log.e("WVScriptMessageHandler", "Error parsing payload");
        }
    }

    public ScriptMessageHandler(Context context, Function1<? super Map<String, ? extends Object>, Unit> openMediaItem,
            Function1<? super Map<String, ? extends Object>, Unit> performNativeAction) {
        this.openMediaItem = (Function1<Map<String, ? extends Object>, Unit>) (Function1) openMediaItem;
        this.performNativeAction = (Function1<Map<String, ? extends Object>, Unit>) (Function1) performNativeAction;
    }
}
