/*
 * Applies a finished photo capture to the media picker row: it switches the row to image mode and
 * stores the captured file's URI.
 */
package app.table.items;

import android.content.Intent;
import android.util.Log;

import app.media.ActivityResultHandler;
import androidx.lifecycle.MutableLiveData;

public final class ImageCaptureResultHandler implements ActivityResultHandler {
    public final ArticleMediaPickerTableItem item;

    public ImageCaptureResultHandler(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        this.item = articleMediaPickerTableItem;
    }

    @Override // app.media.ActivityResultHandler
    public void onActivityResult(int i, int i2, Intent intent) {
        // Accepts only request code 1 with RESULT_OK (-1); a cancelled capture leaves every field
        // as it was.
        if (i != 1 || i2 != -1) {
            Log.e("MediaPicker", "Result from camera activity not OK");
            return;
        }
        MutableLiveData<Boolean> videoSelected = this.item.videoSelected;
        Boolean bool = Boolean.FALSE;
        videoSelected.setValue(bool);
        this.item.loading6.setValue(bool);
        ArticleMediaPickerTableItem articleMediaPickerTableItem = this.item;
        articleMediaPickerTableItem.setMedia(null, articleMediaPickerTableItem.videoUri);
        ArticleMediaPickerTableItem articleMediaPickerTableItem2 = this.item;
        articleMediaPickerTableItem2.setMedia(articleMediaPickerTableItem2.selectedUri, articleMediaPickerTableItem2.imageUri);
        // Set after both setMedia calls, so any media being replaced is deleted according to its
        // own flag, while the new photo will be deleted when it is replaced later.
        this.item.isLocalFile = true;
    }
}
