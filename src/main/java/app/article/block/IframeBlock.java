/*
 * Renders an embedded media item as an HTML iframe with the stored link as its source, full width,
 * a fixed height, and no scrolling or border.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class IframeBlock extends MediaItem {
    public final String link;

    public IframeBlock( String link, Map<String, ?> data, MediaType type )
    {
        super( data, type );
        this.link = link;
    }

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext )
    {
        // A fresh element is built and serialized on every call; the height goes into the map as
        // an Integer and the other values as strings.
        return new HtmlElement( HtmlTag.IFRAME, MapsKt.mapOf( new Pair<>( "src", link ), new Pair<>( "width", "100%" ),
                new Pair<>( "height", 166 ), new Pair<>( "scrolling", "no" ), new Pair<>( "frameborder", "no" ) ) )

                .toHtml();
    }
}
