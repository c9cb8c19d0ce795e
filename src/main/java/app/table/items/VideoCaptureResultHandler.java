/*
 * Applies a finished recording to the media picker row: it switches the row to video mode, stores
 * the recorded file's URI and clears any image.
 */
package app.table.items;

import android.content.Intent;
import android.util.Log;

import app.media.ActivityResultHandler;
import androidx.lifecycle.MutableLiveData;

public final class VideoCaptureResultHandler implements ActivityResultHandler {
    public final ArticleMediaPickerTableItem item;

    public VideoCaptureResultHandler(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        this.item = articleMediaPickerTableItem;
    }

    @Override // app.media.ActivityResultHandler
    public void onActivityResult(int i, int i2, Intent intent) {
        // Only request code 1 with RESULT_OK (-1) proceeds; otherwise the row is untouched.
        if (i != 1 || i2 != -1) {
            Log.e("MediaPicker", "Result from camera activity not OK");
            return;
        }
        this.item.videoSelected.setValue(Boolean.TRUE);
        MutableLiveData<Boolean> loading = this.item.loading6;
        Boolean bool = Boolean.FALSE;
        loading.setValue(bool);
        this.item.loading6.setValue(bool);
        ArticleMediaPickerTableItem articleMediaPickerTableItem = this.item;
        articleMediaPickerTableItem.setMedia(articleMediaPickerTableItem.selectedUri, articleMediaPickerTableItem.videoUri);
        ArticleMediaPickerTableItem articleMediaPickerTableItem2 = this.item;
        articleMediaPickerTableItem2.setMedia(null, articleMediaPickerTableItem2.imageUri);
        // Set after both setMedia calls, so the replaced image is deleted only if it was itself a
        // local file, while the new recording will be deleted when it is replaced later.
        this.item.isLocalFile = true;
    }
}
