/*
 * Renders a downloadable document item as an HTML anchor. The href is a cached-file URL carrying
 * the encoded link, the encoded article title and, when the data has one, the encoded filename.
 * The item's MIME type picks the class suffix used for styling: pdf, doc, excel or powerpoint. The
 * anchor text comes from the label, then the filename, then a fixed fallback.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.json.JsonMapKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class DocumentBlock extends MediaItem {

    @NotNull
    public final String link;

    public DocumentBlock(@NotNull String link, @NotNull Map<String, ? extends Object> data, @NotNull MediaType type) {
        super(data, type);
        this.link = link;
    }

    @Nullable
    @Override
    public String getLinkText(@NotNull ArticleContext articleContext) {
        // Encoding each value keeps reserved characters in the link, title or filename from
        // breaking the query string.
        String link = Uri.encode(this.link);
        String title = articleContext.getArticle().getTitle();
        String filename = JsonMapKt.getJsonAt(this.data, "filename", false, 2).getValue(String.class, true);
        // Default class suffix, which stays pdf when the MIME type is missing, is PDF or is not
        // recognised.
        String extension = "pdf";

        String html = "o4c-cached-file://?url=" + link + "&extension=pdf&title=" + Uri.encode(title);
        if (filename != null) {
            html = html + "&filename=" + Uri.encode(filename);
        }

        String mime;
        mime = JsonMapKt.getJsonAt(this.data, "mimeType", false, 2).getValue(String.class, true);
        if (mime != null) {
            // The hash code only narrows the candidates, and equals then confirms the exact MIME
            // string. A different string that shares a hash passes none of the checks and keeps
            // the default.
            switch (mime.hashCode()) {
                case -1248334925:
                    // a PDF keeps the default extension
                    mime.equals("application/pdf");
                    break;
                // The Office presentation and slideshow formats and the older binary format all
                // map to powerpoint; the word-processing and spreadsheet formats map the same way
                // to doc and excel.
                case -1073633483:
                    if (mime.equals("application/vnd.openxmlformats-officedocument" +
                            ".presentationml.presentation")) {
                        extension = "powerpoint";
                    }
                    break;
                case -1071817359:
                    if (mime.equals("application/vnd.ms-powerpoint")) {
                        extension = "powerpoint";
                    }
                    break;
                case -1050893613:
                    if (mime.equals("application/vnd.openxmlformats-officedocument" +
                            ".wordprocessingml.document")) {
                        extension = "doc";
                    }
                    break;
                case -366307023:
                    if (mime.equals("application/vnd.ms-excel")) {
                        extension = "excel";
                    }
                    break;
                case 904647503:
                    if (mime.equals("application/msword")) {
                        extension = "doc";
                    }
                    break;
                case 1577426419:
                    if (mime.equals("application/vnd.openxmlformats-officedocument" +
                            ".presentationml.slideshow")) {
                        extension = "powerpoint";
                    }
                    break;
                case 1993842850:
                    if (mime.equals("application/vnd.openxmlformats-officedocument" +
                            ".spreadsheetml.sheet")) {
                        extension = "excel";
                    }
                    break;
                default:
                    break;
            }
        }

        // For example, a mimeType of application/vnd.ms-excel gives the class "media file excel".
        Map attributes = MapsKt.mutableMapOf(new Pair<>("class", Intrinsics.stringPlus("media file ", extension)), new Pair<>("href", html));
        // Text is chosen in this order: the data label, then the data filename, then the fixed
        // text. Only a value found in the data passes through resolveText.
        String labelText = JsonMapKt.getJsonAt(this.data, "label", false, 2).getValue(String.class, true);
        if (labelText == null) {
            labelText = JsonMapKt.getJsonAt(this.data, "filename", false, 2).getValue(String.class, true);
        }
        if (labelText == null) {
            labelText = "Click to download";
        } else {
            labelText = articleContext.getLayoutOptions().resolveText(labelText);
        }

        HtmlElement htmlElement = new HtmlElement(HtmlTag.ANCHOR, attributes, labelText);
        return htmlElement.toHtml();
    }
}
