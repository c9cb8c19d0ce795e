/*
 * Handles a dialog button for a finished work item. It clears the notification keyed by the work
 * id's hash, then reads the FILE_URI string from the work's output data. When that string is
 * present, it posts a command that later opens the file with a view intent on an activity. When
 * the output lacks the URI, nothing is opened.
 */
package app.content.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.notification.LocalNotifier;

import java.util.UUID;

import androidx.work.WorkInfo;

public final class OpenFileClickListener implements DialogInterface.OnClickListener {
    public final ContentViewModel fragment;
    public final UUID workId;
    public final WorkInfo workInfo;

    public OpenFileClickListener(ContentViewModel contentViewModel, UUID uuid, WorkInfo workInfo) {
        this.fragment = contentViewModel;
        this.workId = uuid;
        this.workInfo = workInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The notification id is the UUID's hashCode, so cancel only removes a notification posted
        // under that same int.
        int hashCode = this.workId.hashCode();
        new LocalNotifier(this.fragment.appComponents.appContext).cancel(hashCode);
        String fileUriString = this.workInfo.getOutputData().getString("FILE_URI");
        if (fileUriString != null) {
            Uri fileUri = Uri.parse(fileUriString);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The MIME type comes from the content resolver and may be null, in which case the
            // intent carries only the URI.
            intent.setDataAndType(fileUri, this.fragment.appComponents.appContext.getContentResolver().getType(fileUri));
            // Grants the receiving app read access to the URI, which a viewer needs for content it
            // does not own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.fragment.appComponents.coreLiveData.postCommand(new OpenFileFallbackAction(intent, this.fragment));
        }
    }
}
