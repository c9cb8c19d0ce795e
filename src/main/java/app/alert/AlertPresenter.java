/*
 * Queues Android dialogs from code that has no activity at hand. Each public method wraps its
 * parameters in a ResultCallback and posts it to coreLiveData, and the callback's onResult builds
 * and shows the dialog with the activity it is given. There are two kinds. One is a confirm dialog
 * that back or outside taps cannot close, with a confirm button and an optional cancel button. The
 * other is a cancelable list dialog whose item taps go to the caller's listener.
 */
package app.alert;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.core.CoreLiveData;
import app.media.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlertPresenter {

    public final CoreLiveData coreLiveData;

    /**
     * A null listener is accepted because ChainedClickListener checks for it before forwarding.
     */
    public final void showAlertDialog(
            @NotNull AlertParams params,
            @Nullable DialogInterface.OnClickListener listener
    ) {
        coreLiveData.postCommand(new ShowAlertCallback(params, listener));
    }

    /** A dialog whose confirm button only closes it. */
    public final void showAlertDialog(@NotNull AlertParams params) {
        showAlertDialog(params, null);
    }

    // The given listener is not passed on; the dialog is always shown without one.
    public static void showAlertDialogDefaults(
            AlertPresenter presenter, AlertParams params,
            DialogInterface.OnClickListener listener, int mask) {
        presenter.showAlertDialog(params, null);
    }

    /**
     * The listener gets the index of the tapped option as which.
     */
    public final void showListDialog(
            @NotNull AlertMenuParams params,
            @NotNull DialogInterface.OnClickListener listener
    ) {
        coreLiveData.postCommand(new ShowListCallback(params, listener));
    }

    public AlertPresenter(@NotNull CoreLiveData coreLiveData) {
        this.coreLiveData = coreLiveData;
    }

    public static final class ShowAlertCallback
            implements ResultCallback {

        public final AlertParams params;

        public final DialogInterface.OnClickListener listener;

        /**
         * Nothing is built until something that consumes coreLiveData commands calls this with an
         * activity.
         */
        @Override
        public void onResult(FragmentActivity activity) {
            Function1 dialogInit = new AlertPresenter.AlertDialogBuilder(params, listener);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            dialogInit.invoke(builder);
            builder.create().show();
        }

        public ShowAlertCallback(AlertParams params, DialogInterface.OnClickListener listener) {
            this.params = params;
            this.listener = listener;
        }
    }

    public static final class AlertDialogBuilder
            extends Lambda
            implements Function1 {

        public final AlertParams params;

        public final DialogInterface.OnClickListener listener;

        @Override
        public Object invoke(Object o) {
            AlertDialog.Builder builder = (AlertDialog.Builder) o;
            // Not cancelable, so the user has to press a button to leave the dialog.
            builder.setCancelable(false);
            builder.setTitle(this.params.title);
            builder.setMessage(this.params.message);
            // The wrapper dismisses the dialog first and then calls the listener with which set to
            // 1, whatever id Android passes.
            builder.setPositiveButton(this.params.confirm, new ChainedClickListener(this.listener));
            String cancel = this.params.cancel;
            // The cancel button appears only when params give it a label, and it only dismisses.
            if (cancel != null) {
                builder.setNegativeButton(cancel, DismissClickListener.INSTANCE);
            }

            return Unit.INSTANCE;
        }

        public AlertDialogBuilder(AlertParams params, DialogInterface.OnClickListener listener) {
            super(1);
            this.params = params;
            this.listener = listener;
        }
    }

    public static final class ShowListCallback
            implements ResultCallback {

        public final AlertMenuParams params;

        public final DialogInterface.OnClickListener listener;

        @Override
        public void onResult(FragmentActivity activity) {
            Function1 dialogInit = new AlertPresenter.ListAlertDialogBuilder(params, listener);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            dialogInit.invoke(builder);
            builder.create().show();
        }

        public ShowListCallback(AlertMenuParams params, DialogInterface.OnClickListener listener) {
            this.params = params;
            this.listener = listener;
        }
    }

    public static final class ListAlertDialogBuilder
            extends Lambda
            implements Function1 {

        public final AlertMenuParams params;

        public final DialogInterface.OnClickListener listener;

        @Override
        public Object invoke(Object o) {
            AlertDialog.Builder builder = (AlertDialog.Builder) o;
            // Unlike the confirm dialog, back and outside taps close this one without calling the
            // listener.
            builder.setCancelable(true);
            builder.setTitle(this.params.title);
            // Android passes the tapped position in options as which, e.g. 0 for the first item,
            // and closes the dialog after the tap.
            builder.setItems(this.params.options, this.listener);
            // Here the cancel label is used whether or not it is set, unlike the optional cancel
            // button of the confirm dialog.
            builder.setNegativeButton(this.params.cancel, DismissDialogClickListener.INSTANCE);

            return Unit.INSTANCE;
        }

        public ListAlertDialogBuilder(AlertMenuParams params, DialogInterface.OnClickListener listener) {
            super(1);
            this.params = params;
            this.listener = listener;
        }
    }
}
