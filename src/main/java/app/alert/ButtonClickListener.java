/*
 * Passes the alert button at position which to onSelect, so which must be a valid index into
 * alert.buttons; e.g. which 1 selects the second button.
 */
package app.alert;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ButtonClickListener
        implements DialogInterface.OnClickListener {

    public final Alert alert;

    public final Function1<AlertButton, Unit> onSelect;

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int which) {
        this.onSelect.invoke(alert.buttons.get(which));
    }

    public ButtonClickListener(@NotNull Function1<? super AlertButton, Unit> onSelect, Alert alert) {
        // The unchecked cast only narrows the generic type; onSelect is only ever invoked with an
        // AlertButton.
        this.onSelect = (Function1<AlertButton, Unit>) onSelect;
        this.alert = alert;
    }
}
