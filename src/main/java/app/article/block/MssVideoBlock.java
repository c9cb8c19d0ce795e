/*
 * Renders a video as a play-button card instead of a player: a div with an icon container and an
 * aspect-ratio spacer, wrapped in an anchor to the inherited link.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import lib.math.util.NumberUtils;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class MssVideoBlock extends VideoBlock {
    public MssVideoBlock( String link, Map<String, ?> data, MediaType type, long articleId )
    {
        super( link, data, type, articleId );
    }

    @Override
    public HtmlElement buildVideo( @NotNull ArticleContext articleContext )
    {
        HtmlElement playButton = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "mediaItem video mss" ) ) );

        HtmlElement iconContainer = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "icon-container" ) ) );
        iconContainer.addChild( new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "icon" ) ) ) );
        playButton.addChild( iconContainer );

        // Uses the inherited width and height; 1280 by 720 gives a spacer with padding-top 56.25
        // percent.
        double ratio = (double)height / width;
        playButton.addChild( new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "style", "padding-top: "
                + NumberUtils.format( ratio * 100 ) + '%' ) ) ) );

        // The anchor gets the card as already serialized HTML, not as a child element.
        return new HtmlElement( HtmlTag.ANCHOR, MapsKt.mapOf( new Pair<>( "href", this.link ) ),
                        playButton.toHtml() );
    }
}
