/*
 * Renders a link preview card with an optional thumbnail and a text column holding the title, the
 * target link and the description, all wrapped in an anchor to the link. Everything except the
 * link is read from the data map at render time, so the output follows the map's current contents.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class MediaLinkBlock extends MediaItem {

    public final String link;

    public MediaLinkBlock( String link, Map<String, ?> data, MediaType type )
    {
        super( data, type );
        this.link = link;
    }

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext )
    {
        HtmlElement result = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-cont" ) ) );

        String imageUrl = getJsonAt( data, "imageUrl" ).getValue( String.class, true );

        // Without imageUrl the thumbnail is skipped. With it, the image loads through the
        // cached-image scheme with a fixed original size of 240 by 240.
        if ( imageUrl != null )
        {
            // This local link shadows the field only inside the if block; the text column and the
            // anchor below use the field.
            String link = Uri.encode( imageUrl );

            String url = "o4c-cached-image://?url=" + link + "&originalWidth=240&originalHeight=240";

            result.addChild( new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-imageCont" ) ),
                    CollectionsKt.listOf( new Object[]{ new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-image" ) ),
                            CollectionsKt.listOf( new Object[]{ new HtmlElement( HtmlTag.DIV,
                            MapsKt.mapOf( new Pair<>( "class", "MediaLink-background-image lazy placeholder" ),
                                    new Pair<>( "data-background", url ) ) ) } ) ) } ) ) );
        }

        String title = getJsonAt( data, "title" ).getValue( String.class, true );
        String description = getJsonAt( data, "description" ).getValue( String.class, true );

        // A missing title or description becomes an empty string, so all three text rows are
        // always present.
        result.addChild( new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-textCont" ) ),
                CollectionsKt.listOf( new Object[]{ new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-title" ) ),
                        title == null ? "" : title ),
                        new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-url" ) ), link ),
                        new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "MediaLink-descr" ) ),
                        description != null ? description : "" ) } ) ) );

        // The anchor's href is the raw field, not the encoded form.
        return new HtmlElement( HtmlTag.ANCHOR, MapsKt.mapOf( new Pair<>( "class", "Media-link-click-wrapper" ),
                        new Pair<>( "href", link ) ), CollectionsKt.listOf( new Object[]{ result } ) ).toHtml();
    }
}
