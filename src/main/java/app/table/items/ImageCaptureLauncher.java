/*
 * Starts the system still-image capture once the core live data supplies an activity. It points
 * the camera at a new app file so the result handler can read that file from selectedUri.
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

public final class ImageCaptureLauncher implements ResultCallback {
    public final ArticleMediaPickerTableItem item;

    public ImageCaptureLauncher(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        this.item = articleMediaPickerTableItem;
    }

    @Override // app.media.ResultCallback
    public void onResult(FragmentActivity activity) {
        File file;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no app handles the capture action, nothing is launched and no result arrives.
        if (intent.resolveActivity(this.item.table.context.platform.app.packageManager) != null) {
            try {
                file = MediaUtilsKt.createImageFile(this.item.table.context.platform.app.appContext);
                file.getAbsolutePath();
                this.item.getClass();
            } catch (IOException e) {
                Log.e("MediaPicker", "Error creating image file");
                file = null;
                this.item.selectedUri = null;
            }
            if (file != null) {
                // The camera app receives a FileProvider content URI instead of a raw file path.
                // Request code 1 is the code ImageCaptureResultHandler expects.
                Uri uri = FileProvider.getUriForFile(activity, "com.ortec.sciencrew.fileprovider", file);
                this.item.selectedUri = uri;
                intent.putExtra("output", uri);
            }
            activity.startActivityForResult(intent, 1);
        }
    }
}
