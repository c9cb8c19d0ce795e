/*
 * Handles the gallery picker's result. For request code 2 with RESULT_OK and a non-null data URI,
 * it keeps read access to that URI, publishes it as the item's image, and marks the item changed
 * and gallery-sourced. Other results are logged, and an OK result without data returns silently.
 */
package app.table.items;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.media.ActivityResultHandler;
import androidx.databinding.ObservableField;

public final class GalleryResultHandler implements ActivityResultHandler {
    public final ImagePickerTableItem item;

    public GalleryResultHandler(ImagePickerTableItem imagePickerTableItem) {
        this.item = imagePickerTableItem;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2) {
            if (resultCode == -1) {
                Uri data = intent != null ? intent.getData() : null;
                if (data != null) {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so only read access is
                    // persisted.
                    this.item.table.context.platform.app.appContext.getContentResolver().takePersistableUriPermission(data, 1);

                    ObservableField<Uri> stateHolder = this.item.imageUriState;
                    // Reference comparison: the set is skipped only when this same Uri object is
                    // already held.
                    if (data != stateHolder.get()) {
                        stateHolder.set(data);
                    }
                    // With fromCamera false, a later remove only clears the state and does not
                    // delete this URI.
                    this.item.fromCamera = false;
                    this.item.selected = true;
                    return;
                }
                return;
            }
        }
        Log.e("ImagePicker", "Result from import image activity not OK");
    }
}
