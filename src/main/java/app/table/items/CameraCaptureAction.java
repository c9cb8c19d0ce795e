/*
 * Starts the camera for an image picker row once an activity is available. It checks that some app
 * can handle an image-capture intent, creates a file for the photo, exposes it as a FileProvider
 * content URI, stores that URI on the item, and launches the camera with request code 1, which
 * CameraResultHandler matches.
 */
package app.table.items;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.media.MediaUtilsKt;
import app.media.ResultCallback;

import java.io.File;
import java.io.IOException;
import androidx.fragment.app.FragmentActivity;

public final class CameraCaptureAction implements ResultCallback {
    public final ImagePickerTableItem item;

    public CameraCaptureAction(ImagePickerTableItem item) {
        this.item = item;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If no activity resolves the intent, nothing is started and nothing is logged.
        if (intent.resolveActivity(this.item.table.context.platform.app.packageManager) != null) {
            File file = null;
            try {
                file = MediaUtilsKt.createImageFile(this.item.table.context.platform.app.appContext);
                file.getAbsolutePath();
            } catch (IOException ex) {
                Log.e("ImagePicker", "Error creating image file");
            }
            // If file creation failed, the camera still starts, but without EXTRA_OUTPUT, and
            // cameraUri stays null as onClick left it.
            if (file != null) {
                ImagePickerTableItem imagePickerTableItem = this.item;
                Uri contentUri = FileProvider.getUriForFile(
                        activity,
                        "com.ortec.sciencrew.fileprovider",
                        file);
                // Stored on the item so CameraResultHandler can publish it once the camera reports
                // success.
                imagePickerTableItem.cameraUri = contentUri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            }
            activity.startActivityForResult(intent, 1);
        }
    }
}
