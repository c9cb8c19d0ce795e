/*
 * Applies media picked from storage to the picker row: it keeps read access to the returned URI
 * and routes it to the image or the video holder.
 */
package app.table.items;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.media.ActivityResultHandler;
import kotlin.text.StringsKt;

public final class MediaImportResultHandler implements ActivityResultHandler {
    public final ArticleMediaPickerTableItem item;

    public MediaImportResultHandler(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        this.item = articleMediaPickerTableItem;
    }

    @Override // app.media.ActivityResultHandler
    public void onActivityResult(int i, int i2, Intent intent) {
        Uri data;
        // Only request code 2 with RESULT_OK (-1) is handled, and a result without data is ignored
        // entirely.
        if (i != 2 || i2 != -1) {
            Log.e("MediaPicker", "Result from import image activity not OK");
            return;
        }
        if (intent == null) {
            data = null;
        } else {
            data = intent.getData();
        }
        if (data != null) {
            // Flag 1 is read permission; persisting it keeps the picked URI readable across app
            // restarts.
            this.item.table.context.platform.app.appContext.getContentResolver().takePersistableUriPermission(data, 1);
            // Video is checked first and case-sensitively, so a URI whose text contains /video/
            // goes to videoUri. A URI matching neither word leaves both holders unchanged but
            // still marks the row selected.
            if (StringsKt.contains(data.toString(), "video", false)) {
                this.item.videoSelected.setValue(Boolean.TRUE);
                ArticleMediaPickerTableItem articleMediaPickerTableItem = this.item;
                articleMediaPickerTableItem.setMedia(data, articleMediaPickerTableItem.videoUri);
                ArticleMediaPickerTableItem articleMediaPickerTableItem2 = this.item;
                articleMediaPickerTableItem2.setMedia(null, articleMediaPickerTableItem2.imageUri);
            } else if (StringsKt.contains(data.toString(), "image", false)) {
                this.item.videoSelected.setValue(Boolean.FALSE);
                ArticleMediaPickerTableItem articleMediaPickerTableItem3 = this.item;
                articleMediaPickerTableItem3.setMedia(null, articleMediaPickerTableItem3.videoUri);
                ArticleMediaPickerTableItem articleMediaPickerTableItem4 = this.item;
                articleMediaPickerTableItem4.setMedia(data, articleMediaPickerTableItem4.imageUri);
            }
            this.item.loading6.setValue(Boolean.FALSE);
            // Picked content is not the app's own file. Clearing the flag after the swaps keeps
            // later replacements from deleting it.
            this.item.isLocalFile = false;
            this.item.selected = true;
        }
    }
}
