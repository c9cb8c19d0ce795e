/*
 * Holds a ready-made Intent and starts it from the activity passed to onResult.
 */
package app.obvavex.profile;

import android.content.Intent;

import app.media.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IntentAction implements ResultCallback {
    public final Intent intent;

    public IntentAction(Intent intent2) {
        this.intent = intent2;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The intent is started as given, so callers set its action, data and package before
        // building this action.
        activity.startActivity(this.intent);
    }
}
