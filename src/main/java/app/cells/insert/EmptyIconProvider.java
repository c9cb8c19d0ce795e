/*
 * Shared stateless factory for the empty-channel placeholder icon; each call creates a new
 * LocalImageResource, so it suits a lazy holder that calls it once.
 */
package app.cells.insert;

import app.ui.style.LocalImageResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyIconProvider extends Lambda<LocalImageResource> implements Function0<LocalImageResource> {
    public static final EmptyIconProvider INSTANCE = new EmptyIconProvider();

    public EmptyIconProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public LocalImageResource invoke() {
        return new LocalImageResource("empty_channel.png", null, 2);
    }
}
