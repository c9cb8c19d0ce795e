/*
 * Starts an intent from an activity only when the app's package manager finds an activity to
 * handle it. Otherwise it silently does nothing, and the user gets no feedback.
 */
package app.debug.table;

import android.content.Intent;

import app.media.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvableIntentAction implements ResultCallback {
    public final Intent intent;
    public final DebugInfoViewModel viewModel;

    public ResolvableIntentAction(Intent intent, DebugInfoViewModel debugInfoViewModel) {
        this.intent = intent;
        this.viewModel = debugInfoViewModel;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (this.intent.resolveActivity(this.viewModel.context.getRootContext().platform.app.packageManager) != null) {
            activity.startActivity(this.intent);
        }
    }
}
