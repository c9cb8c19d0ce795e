package app.cells.insert;

import app.ui.style.LocalImageResource;

import z.u.c.j;

/**
 * Supplies the placeholder image used as the empty-state icon of InsertCell.
 */
public final class EmptyIconProvider extends j implements z.u.b.a<LocalImageResource> {
    public static final EmptyIconProvider INSTANCE = new EmptyIconProvider();

    public EmptyIconProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public LocalImageResource invoke() {
        return new LocalImageResource("empty_channel.png", null, 2);
    }
}
