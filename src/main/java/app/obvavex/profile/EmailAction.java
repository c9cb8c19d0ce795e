/*
 * Opens an email composer addressed to one stored address when it is run with an activity.
 */
package app.obvavex.profile;

import android.content.Intent;
import android.net.Uri;

import app.media.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EmailAction implements ResultCallback {
    public final String email;
    public final ProfileScreenViewModel presenter;

    public EmailAction(String str, ProfileScreenViewModel viewModel) {
        this.email = str;
        this.presenter = viewModel;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.SENDTO");
        // The mailto: URI carries no address; the recipient goes in the EMAIL extra as a
        // one-element array.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{this.email});
        // Nothing happens when no installed app handles this SENDTO intent.
        if (intent.resolveActivity(this.presenter.context.getRootContext().platform.app.packageManager) != null) {
            activity.startActivity(intent);
        }
    }
}
