package app.table.items;

import a0.a.e1;
import a0.a.q0;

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
        // Only request code 1 with RESULT_OK (-1) is applied. Any other result is only logged.
        if (requestCode == 1 && resultCode == -1) {
            w.l.j<Uri> uriState = this.item.imageUriState;
            // The old URI is read before it is replaced, so its file can be deleted in the
            // background afterwards.
            Uri previousUri = uriState.g;
            uriState.g(this.item.cameraUri);

            this.item.selected = true;
            this.item.fromCamera = true;
            if (previousUri != null) {
                c.m.a.m.q1(e1.f, q0.b_3, 0, new DeleteTempImageJob(this.item, previousUri, null), 2, null);
            }
        } else {
            Log.e("ImagePicker", "Result from camera activity not OK");
        }
    }
}
