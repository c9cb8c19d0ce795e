/*
 * Zero-argument function that gives the default empty-state image for EmptyStateLayout. It builds
 * the same channel image as ChannelsIconProvider, so both layouts show one picture.
 */
package app.grid.spacing;

import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyIconProvider extends Lambda implements Function0 {
    public static final EmptyIconProvider INSTANCE = new EmptyIconProvider();

    public EmptyIconProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LocalImageResource name = new LocalImageResource("empty_channel.png", null, 2);
        return name;
    }
}
