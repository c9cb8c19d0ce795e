/*
 * Supplies the fallback avatar image as a no-argument function: each invoke builds a new
 * LocalImageResource named avatar_fallback, and one shared instance serves every caller.
 */
package app.table.items;

import app.ui.style.LocalImageResource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AvatarFallbackFactory extends Lambda implements Function0 {
    public AvatarFallbackFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new LocalImageResource("avatar_fallback", null, 2);
    }

    public static final AvatarFallbackFactory instance = new AvatarFallbackFactory();
}
