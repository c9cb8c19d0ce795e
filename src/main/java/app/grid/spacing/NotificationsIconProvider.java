/*
 * Zero-argument function that builds the notifications empty-state image. NotificationsLayout
 * wraps its shared INSTANCE in a lazy value, so the image is created only when the icon is
 * requested.
 */
package app.grid.spacing;

import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationsIconProvider extends Lambda implements Function0 {
    public static final NotificationsIconProvider INSTANCE = new NotificationsIconProvider();

    public NotificationsIconProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LocalImageResource name = new LocalImageResource("empty_notifications.png", null, 2);
        return name;
    }
}
