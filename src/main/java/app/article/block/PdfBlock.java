/*
 * Renders a PDF attachment as a download anchor. Its href goes through the app's cached-file
 * scheme, with the article id as the file title.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class PdfBlock extends MediaItem {

    public final String link;

    public PdfBlock( String link, Map<String, ?> data, MediaType type )
    {
        super( data, type );
        this.link = link;
    }

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext )
    {
        // The link is URL-encoded so it can sit inside the url query parameter.
        String encodedUrl = Uri.encode( link );

        String id = String.valueOf( articleContext.getArticle().getId() );
        String url = "o4c-cached-file://?url=" + encodedUrl + "&extension=pdf&title=" + id;

        // Without a label the literal text Click to download is used. A label is first passed
        // through the layout options' resolveText.
        String label = getJsonAt( data, "label" ).getValue( String.class, true );

        return new HtmlElement( HtmlTag.ANCHOR, MapsKt.mapOf( new Pair<>( "class", "media file pdf" ), new Pair<>( "href", url ) ),
                label == null ? "Click to download"
                        : articleContext.getLayoutOptions().resolveText( label ) ).toHtml();
    }
}
