/*
 * Runs on an activity to start the prepared view intent. If starting it throws, for example
 * because no installed app handles the file, it shows an "Error" alert dialog instead of letting
 * the failure spread.
 */
package app.content.navigation;

import android.content.Intent;

import app.alert.AlertParams;
import app.alert.AlertPresenter;
import app.media.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenFileFallbackAction implements ResultCallback {
    public final Intent intent;
    public final ContentViewModel viewModel;

    public OpenFileFallbackAction(Intent intent, ContentViewModel contentViewModel) {
        this.intent = intent;
        this.viewModel = contentViewModel;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Any Throwable is caught, not only ActivityNotFoundException, so every failure to start
        // ends in the same alert.
        try {
            activity.startActivity(this.intent);
        } catch (Throwable unused) {
            AlertPresenter alertPresenter = this.viewModel.appComponents.alerts;
            ContentViewModel contentViewModel = this.viewModel;
            ContentViewModel.resolveConfig(contentViewModel);
            // The alert has a single "OK" button and names the missing handler app as the cause.
            AlertPresenter.showAlertDialogDefaults(alertPresenter, new AlertParams("Error", "No app to open this file found in device", "OK", null, false), null, 2);
        }
    }
}
