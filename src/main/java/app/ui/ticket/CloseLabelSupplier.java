/*
 * A zero-argument Kotlin function whose single shared INSTANCE returns the icon name of
 * IconType.CLOSE. EventTicketStyle passes it to lazy to supply its closeLabel.
 */
package app.ui.ticket;

import app.ui.style.IconType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseLabelSupplier extends Lambda<String> implements Function0<String> {
    public static final CloseLabelSupplier INSTANCE = new CloseLabelSupplier();

    public CloseLabelSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return IconType.CLOSE.getIconName();
    }
}
