/*
 * Opens the phone dialer for a stored number when it is run with an activity, using a DIAL intent
 * with a tel: URI.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;

import app.media.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialAction implements ResultCallback {
    public final String phone;
    public final ProfileScreenViewModel presenter;

    public DialAction(String str, ProfileScreenViewModel viewModel) {
        this.phone = str;
        this.presenter = viewModel;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse(Intrinsics.stringPlus("tel:", this.phone)));
        // The activity is started only if the package manager, reached through the view model's
        // root context, finds a handler; otherwise nothing happens.
        if (intent.resolveActivity(this.presenter.context.getRootContext().platform.app.packageManager) != null) {
            activity.startActivity(intent);
        }
    }
}
