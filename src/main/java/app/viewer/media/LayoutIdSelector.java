/*
 * Maps a MediaPageItem to its layout resource id; the media adapter uses the shared INSTANCE as
 * its item id provider.
 */
package app.viewer.media;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LayoutIdSelector extends Lambda implements Function1 {

    public static final LayoutIdSelector INSTANCE = new LayoutIdSelector();

    @Override
    public Object invoke(Object value) {
        MediaPageItem paramItem = (MediaPageItem) value;
        return paramItem.layoutId;
    }

    public LayoutIdSelector() {
        super(1);
    }

}
