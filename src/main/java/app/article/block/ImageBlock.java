/*
 * Turns a media map into an image block and renders it as HTML for the article page. create picks
 * the URL and size from alternative keys and tags remote URLs with the article id. It drops
 * entries that have no URL or fewer than nine pixels. buildElement makes the shared markup: a
 * lazily loaded placeholder, a spinner and an aspect-ratio spacer. getLinkUrl and getLinkText each
 * build a new element from it, then add a featured class or a size class and an optional caption.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.media.StringUtilsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import lib.math.util.NumberUtils;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class ImageBlock extends DimensionedBlock
{
    public final String coverImageLink;

    public final int width;

    public final int height;

    public final String caption;

    /**
     * Returns null when neither full.url nor url is present, or when both dimensions are known and
     * their product is below 9.
     */
    public static ImageBlock create( Map< String, ? > data, MediaType type, long articleId )
    {

        String link = getJsonAt( data, "full.url" ).getValue( String.class, true );

        if ( link == null )
        {
            link = getJsonAt( data, "url" ).getValue( String.class, true );
        }

        if ( link != null )
        {
            Boolean isLocal = getJsonAt( data, "isLocal" ).getValue( Boolean.class, false );

            // A missing isLocal flag counts as remote, so the URL gains a query parameter; for
            // article 42 it gets o4c_art=42.
            if ( isLocal == null || !isLocal )
            {
                Uri uri = Uri.parse( link );
                Uri.Builder builder = uri == null ? null : uri.buildUpon();
                Uri.Builder withArticle = builder == null ? null
                        : builder.appendQueryParameter( "o4c_art", String.valueOf( articleId ) );
                link = String.valueOf( withArticle == null ? null : withArticle.build() );
            }
        }
        else
        {
            return null;
        }

        // The full.w and full.h values win over plain w and h. Doubles are truncated toward zero,
        // so 1023.9 becomes 1023.
        Double fullWidth = getJsonAt( data, "full.w" ).getValue( Double.class, true );
        Integer w = fullWidth == null ? null : (int)fullWidth.doubleValue();

        if ( w == null )
        {
            Double plainWidth = getJsonAt( data, "w" ).getValue( Double.class, true );
            w = plainWidth == null ? null : (int)plainWidth.doubleValue();
        }

        Double fullHeight = getJsonAt( data, "full.h" ).getValue( Double.class, true );
        Integer h = fullHeight == null ? null : (int)fullHeight.doubleValue();

        if ( h == null )
        {
            Double plainHeight = getJsonAt( data, "h" ).getValue( Double.class, true );
            h = plainHeight == null ? null : (int)plainHeight.doubleValue();
        }

        // A 2 by 4 image (8 pixels) is dropped and a 3 by 3 one is kept. If either dimension is
        // missing, both fall back to 1024 by 576, and the one that was found is discarded.
        if ( w != null && h != null )
        {
            int pixelCount = h * w;
            if ( pixelCount < 9 ) // skip images with almost no pixels
            {
                return null;
            }
        }
        else
        {
            w = 1024;
            h = 576;
        }

        String caption = getJsonAt( data, "meta.title" ).getValue( String.class, true );
        String description = getJsonAt( data, "meta.caption" ).getValue( String.class, true );

        return new ImageBlock( link, w, h, caption, description, data, type );
    }

    public ImageBlock( String coverImageLink, int width, int height, String title,
            String caption, Map< String, ? > data, MediaType type )
    {
        super( data, type );

        this.coverImageLink = coverImageLink;
        this.width = width;
        this.height = height;
        // The field receives the caption argument, which create fills from meta.caption.
        this.caption = caption;
    }

    /** The caption shown under the image in the media viewer. */
    public String getCaption()
    {
        return caption;
    }

    public boolean hasLink()
    {
        Boolean hasLink = getJsonAt( data, "hasLink" )
                .getValue( Boolean.class, true );
        return hasLink != null ? hasLink : false;
    }

    public HtmlElement buildElement()
    {
        String link;

        // Local content is addressed by its encoded URI alone. Remote images go through the
        // cached-image scheme, which also carries the stored width and height.
        if ( isLocal() )
        {
            String encodedUri = Uri.encode( coverImageLink );
            link = "o4c-local-content-uri" + "://?uri=" + encodedUri;
        }
        else
        {
            String url = Uri.encode( coverImageLink );
            link = "o4c-cached-image://?url=" + url + "&originalWidth=" + width
                    + "&originalHeight=" + height;
        }

        HtmlElement result = new HtmlElement( HtmlTag.DIV,
                MapsKt.mapOf( new Pair<>( "class", "mediaItem image" ) ) );

        if ( !hasLink() )
        {
            result.addClass( "clickable" );
        }

        // A non-null id is written to data-mediaitem. Otherwise the element gets a data-link that
        // opens the image URL through the show-image scheme.
        if ( id != null )
        {
            result.setAttribute( "data-mediaitem", id );
        }
        else
        {
            String url = Uri.encode( coverImageLink );
            result.setAttribute( "data-link", "o4c-show-image://?url=" + url );
        }

        result.addChild( new HtmlElement( HtmlTag.DIV,
                MapsKt.mapOf( new Pair<>( "class", "lazy placeholder" ), new Pair<>( "data-background", link ) ) ) );

        HtmlElement spinner = new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "spinner" ) ) );
        spinner.addChild( new HtmlElement( HtmlTag.DIV ) );
        spinner.addChild( new HtmlElement( HtmlTag.DIV ) );
        spinner.addChild( new HtmlElement( HtmlTag.DIV ) );
        spinner.addChild( new HtmlElement( HtmlTag.DIV ) );
        result.addChild( spinner );

        // For 1024 by 576 the ratio is 0.5625, so the spacer gets padding-top 56.25 percent, which
        // keeps the box at the image's aspect ratio. A zero width and height give NaN, and then
        // the spacer is left out.
        double ratio = (double)height / width;

        if ( !Double.isNaN( ratio ) )
        {
            String style = "padding-top: " + NumberUtils.format( ratio * 100 ) + '%';

            result.addChild( new HtmlElement( HtmlTag.DIV,
                    MapsKt.mapOf( new Pair<>( "style", style ) ) ) );
        }

        return result;
    }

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

    @Override
    public String getLinkUrl( @NotNull ArticleContext articleContext ) {
        HtmlElement element = buildElement();
        element.addClass( "featured" );
        return element.toHtml();
    }

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext ) {
        HtmlElement element = buildElement();

        ImageSize size = null;

        // ImageSize values are scanned in declaration order, and the first whose width exceeds the
        // image width is chosen. If the image is at least as wide as every candidate, it gets
        // XLARGE.
        for ( ImageSize candidate : ImageSize.values() )
        {
            if ( width < candidate.width )
            {
                size = candidate;
                break;
            }
        }

        element.addClass( ( size == null ? ImageSize.XLARGE : size ).key );

        // When nullIfEmpty yields null, the bare element is returned. Otherwise the element and a
        // figcaption are wrapped together in a caption container.
        String text = StringUtilsKt.nullIfEmpty( caption );

        if ( text == null )
        {
            return element.toHtml();
        }

        HtmlElement figcaption = new HtmlElement( HtmlTag.FIGCAPTION, text );

        HtmlElement container = new HtmlElement( HtmlTag.DIV,
                MapsKt.mapOf( new Pair<>( "class", "mediaItemCaptionContainer" ) ) );
        container.addChild( element );
        container.addChild( figcaption );

        return container.toHtml();

    }

    /**
     * Returns the stored link as it is, including any o4c_art parameter that create added.
     */
    @Override
    public String getThumbnailUrl() {
        return coverImageLink;
    }
}
