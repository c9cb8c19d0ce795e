/*
 * A stateless handler that only dismisses the dialog; AlertPresenter shares its single INSTANCE as
 * the confirm dialog's cancel button.
 */
package app.alert;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

public final class DismissClickListener
        implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
