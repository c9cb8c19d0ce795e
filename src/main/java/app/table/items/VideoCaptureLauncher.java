/*
 * Starts the system video recorder once the core live data supplies an activity. It directs the
 * recording into a new app file whose URI is kept in selectedUri for the result handler.
 */
package app.table.items;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;

import app.media.MediaUtilsKt;
import app.media.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCaptureLauncher implements ResultCallback {
    public final ArticleMediaPickerTableItem item;

    public VideoCaptureLauncher(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        this.item = articleMediaPickerTableItem;
    }

    @Override // app.media.ResultCallback
    public void onResult(FragmentActivity activity) {
        File file;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
        // Quality 0 asks the recorder for its low-quality setting.
        intent.putExtra("android.intent.extra.videoQuality", 0);
        // If no app handles the action, nothing starts.
        if (intent.resolveActivity(this.item.table.context.platform.app.packageManager) != null) {
            try {
                file = MediaUtilsKt.createVideoFile(this.item.table.context.platform.app.appContext);
                file.getAbsolutePath();
                this.item.getClass();
            } catch (IOException e) {
                Log.e("MediaPicker", "Error creating image file");
                file = null;
                this.item.selectedUri = null;
            }
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(activity, "com.ortec.sciencrew.fileprovider", file);
                this.item.selectedUri = uri;
                intent.putExtra("output", uri);
            }
            // Uses request code 1, the code VideoCaptureResultHandler checks.
            activity.startActivityForResult(intent, 1);
        }
    }
}
