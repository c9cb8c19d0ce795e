/*
 * A deferred command that, once an activity is supplied, shows an AlertDialog for one alert,
 * configured by AlertDialogInit from the alert, its translator and the function passed as builder.
 */
package app.alert;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.i18n.Translator;
import app.media.ResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlertDialogCallback
        implements ResultCallback {

    public final Alert alert;

    public final Translator translations;

    /**
     * In AlertManager this is the handler that receives the AlertButton the user picks.
     */
    public final Function1 builder;

    @Override
    public void onResult(FragmentActivity activity) {
        Function1<AlertDialog.Builder, Unit> dialogInit = new AlertDialogInit(alert, translations, builder);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // Configuration happens before create, since later builder changes do not reach the
        // created dialog.
        dialogInit.invoke(dialogBuilder);
        dialogBuilder.create().show();
    }

    public AlertDialogCallback(Alert alert, Translator translations, Function1 builder) {
        this.alert = alert;
        this.translations = translations;
        this.builder = builder;
    }
}
