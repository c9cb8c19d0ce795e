/*
 * Zero-argument function shared through two instances: EMPTY_IMAGE builds the magazine empty-state
 * image and NEW_POST_ICON returns the new-post icon from IconType. MagazineLayout wraps each
 * instance in a lazy value; an index other than 0 or 1 throws.
 */
package app.grid.spacing;

import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MagazineIconProvider extends Lambda implements Function0 {
    public static final MagazineIconProvider EMPTY_IMAGE = new MagazineIconProvider(0);
    public static final MagazineIconProvider NEW_POST_ICON = new MagazineIconProvider(1);
    public final int index;

    public MagazineIconProvider(int i) {
        super(0);
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            LocalImageResource name = new LocalImageResource("empty_channel.png", null, 2);
            return name;
        } else if (i == 1) {
            return IconType.NEW_POST.getIcon();
        } else {
            throw null;
        }
    }
}
