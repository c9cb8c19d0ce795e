/*
 * Renders a widget placeholder div whose class, data-id and data-type come from the widgettype and
 * instance keys of the data map, read anew on each call.
 */
package app.article.block;

import app.article.context.ArticleContext;
import app.html.HtmlElement;
import app.html.HtmlTag;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import org.jetbrains.annotations.NotNull;

import java.util.Map;

import static app.json.JsonMapKt.getJsonAt;

public final class WidgetBlock extends MediaItem {

    @Override
    public String getLinkText( @NotNull ArticleContext articleContext )
    {
        String type = getWidgetType();

        // Returns null, so no markup at all, unless both the widget type and the instance id are
        // present.
        if ( type == null || getInstanceId() == null )
        {
            return null;
        }

        // The type appears twice: as a second class after o4c-widget and as data-type.
        return new HtmlElement( HtmlTag.DIV, MapsKt.mapOf( new Pair<>( "class", "o4c-widget " +
                    getWidgetType() ), new Pair<>( "data-id", getInstanceId() ), new Pair<>( "data-type", getWidgetType() ) ) )

                .toHtml();
    }

    public WidgetBlock( Map<String, Object> data, MediaType type )
    {
        super( data, type );
    }

    public String getInstanceId()
    {
        return getJsonAt( data, "instance" ).getValue( String.class, false );
    }

    public String getWidgetType()
    {
        return getJsonAt( data, "widgettype" ).getValue( String.class, false );
    }
}
