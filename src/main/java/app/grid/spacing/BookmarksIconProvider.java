/*
 * Zero-argument function that builds the bookmarks empty-state image resource. BookmarksLayout
 * wraps its shared INSTANCE in a lazy value, so the image is created only when the icon is first
 * requested.
 */
package app.grid.spacing;

import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarksIconProvider extends Lambda implements Function0 {
    public static final BookmarksIconProvider INSTANCE = new BookmarksIconProvider();

    public BookmarksIconProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LocalImageResource name = new LocalImageResource("empty_bookmarks.png", null, 2);
        return name;
    }
}
