/*
 * Builds an inline HTML5 video block from the media map. The constructor fixes width and height
 * once from w and h or cover.w and cover.h, falling back to 1280 by 720. buildVideo uses them for
 * a spacer that holds the aspect ratio above the video element. getLinkUrl and getLinkText both
 * serialize a fresh buildVideo result, and getLinkUrl adds a featured class. getThumbnailUrl reads
 * the cover URL separately and tags remote covers with the article id.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.network.JsonNormalizer;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import lib.math.util.NumberUtils;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public class VideoBlock2 extends DimensionedBlock
{
    public VideoBlock2( String link, Map<String, ?> data, MediaType type, long articleId )
    {
        super( data, type );

        this.link = link;
        this.articleId = articleId;

        // Plain w and h take priority over the cover's size. Doubles are truncated, so 719.8
        // becomes 719.
        Double widthValue = getJsonAt( data, "w" ).getValue( Double.class, true );
        Integer w = widthValue == null ? null : (int)widthValue.doubleValue();

        if ( w == null )
        {
            Double coverWidth = getJsonAt( data, "cover.w" ).getValue( Double.class, true );
            w = coverWidth == null ? null : (int)coverWidth.doubleValue();
        }

        Double heightValue = getJsonAt( data, "h" ).getValue( Double.class, true );
        Integer h = heightValue == null ? null : (int)heightValue.doubleValue();

        if ( h == null )
        {
            Double coverHeight = getJsonAt( data, "cover.h" ).getValue( Double.class, true );
            h = coverHeight == null ? null : (int)coverHeight.doubleValue();
        }

        // Both values must be found, or else both defaults apply. Each branch assigns both final
        // fields, as definite assignment requires.
        if ( w != null && h != null )
        {
            width = w;
            height = h;
        }
        else
        {
            width = 1280;
            height = 720;
        }
    }

    @Override
    public String getThumbnailUrl()
    {
        // A cover stored as a plain string wins. Otherwise cover.url is tried, and null is
        // returned when neither exists.
        String coverUrl = getJsonAt( data, "cover" ).getValue( String.class, true );

        if ( coverUrl == null )
        {
            coverUrl = getJsonAt( data, "cover.url" ).getValue( String.class, true );
        }

        if ( coverUrl != null )
        {
            // Remote covers get an o4c_art query parameter, for article 7 o4c_art=7; local covers
            // are returned unchanged.
            if ( !isLocal() )
            {
                Uri.Builder builder = Uri.parse( coverUrl ).buildUpon()
                        .appendQueryParameter( "o4c_art", String.valueOf( articleId ) );
                coverUrl = String.valueOf( builder != null ? builder.build() : null );
            }
        }

        return coverUrl;

    }

    public final String link;

    public final long articleId;

    public final int width;

    public final int height;

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    /**
     * The spacer and the video share one placeholder div. The video's src is the link resolved
     * against the article context by JsonNormalizer, and controlsList nodownload hides the
     * browser's download control.
     */
    public @NotNull HtmlElement buildVideo( @NotNull ArticleContext articleContext )
    {
        double ratio = (double)height / width;

        HtmlElement video = new HtmlElement( HtmlTag.DIV,
                MapsKt.mapOf( new Pair<>( "style", "padding-top: "
                        + NumberUtils.format( ratio * 100 ) + '%' ) ) );

        HtmlElement placeholder = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "placeholder" ) ) );

        placeholder.addChild( video );
        placeholder.addChild( new HtmlElement( HtmlTag.VIDEO,
                MapsKt.mapOf( new Pair<>( "src", JsonNormalizer.resolveLink( link, articleContext ) ),
                        new Pair<>( "controls", null ), new Pair<>( "controlsList", "nodownload" ),
                        new Pair<>( "class", "html video" ) ) ) );

        HtmlElement result = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "mediaItem video" ) ) );
        result.addChild( placeholder );

        return result;
    }

    @Override
    public String getLinkUrl( @NotNull ArticleContext articleContext )
    {
        HtmlElement video = buildVideo( articleContext );

        video.addClass( "featured" );
        return video.toHtml();
    }

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext )
    {
        return buildVideo( articleContext ).toHtml();
    }
}
