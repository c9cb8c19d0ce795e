/*
 * A stateless handler that only dismisses its dialog; AlertPresenter shares its single INSTANCE as
 * the list dialog's cancel button.
 */
package app.alert;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

public final class DismissDialogClickListener
        implements DialogInterface.OnClickListener {

    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
