/*
 * A shared no-argument function that returns the profile picture icon. It serves as the
 * initializer of a lazy value, so the icon is fetched on first access.
 */
package app.table.items;

import app.ui.style.IconType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfilePictureIcon extends Lambda<Object> implements Function0<Object> {
    public static final ProfilePictureIcon INSTANCE = new ProfilePictureIcon();

    public ProfilePictureIcon() {
        super(0);
    }

    @Override
    public Object invoke() {
        return IconType.PROFILE_PICTURE.getIcon();
    }
}
