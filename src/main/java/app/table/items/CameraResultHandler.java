/*
 * Handles the camera's activity result. On request code 1 with RESULT_OK (-1), it publishes the
 * captured photo's URI as the item's image, marks the item changed and camera-sourced, and deletes
 * the replaced image on the IO dispatcher. Any other result is only logged.
 */
package app.table.items;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.databinding.ObservableField;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.media.ActivityResultHandler;

public final class CameraResultHandler implements ActivityResultHandler {
    public final ImagePickerTableItem item;

    public CameraResultHandler(ImagePickerTableItem imagePickerTableItem) {
        this.item = imagePickerTableItem;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == -1) {
            ObservableField<Uri> uriState = this.item.imageUriState;
            // Read before the set so the replaced image can still be found and deleted.
            Uri previousUri = uriState.get();
            uriState.set(this.item.cameraUri);

            this.item.selected = true;
            this.item.fromCamera = true;
            // The deletion runs on GlobalScope, off the main thread, through DeleteTempImageJob.
            if (previousUri != null) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteTempImageJob(this.item, previousUri, null));
            }
        } else {
            Log.e("ImagePicker", "Result from camera activity not OK");
        }
    }
}
