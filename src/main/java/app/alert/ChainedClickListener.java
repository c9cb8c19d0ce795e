/*
 * A click handler that dismisses the dialog and then, if a listener was given, passes the click on
 * to it.
 */
package app.alert;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChainedClickListener
        implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int id) {
        dialog.dismiss();
        DialogInterface.OnClickListener listener = this.listener;
        if (listener != null) {
            // The forwarded which is fixed at 1, so the listener cannot tell from it which button
            // was pressed.
            listener.onClick(dialog, 1);
        }
    }

    public ChainedClickListener(@Nullable DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
