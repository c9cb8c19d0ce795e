package app.table.items;

import app.ui.style.LocalImageResource;

public final class AvatarFallbackFactory extends z.u.c.j implements z.u.b.a {
    public AvatarFallbackFactory() {
        super(0);
    }

    /**
     * Returns a new local "avatar_fallback" image on each call.
     */
    @Override
    public Object invoke() {
        return new LocalImageResource("avatar_fallback", null, 2);
    }

    public static final AvatarFallbackFactory instance = new AvatarFallbackFactory();
}
