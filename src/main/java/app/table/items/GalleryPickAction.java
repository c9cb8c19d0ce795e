package app.table.items;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.media.ResultCallback;

/**
 * Opens the system picker for one image for an ImagePickerTableItem. The document picker is used
 * so that GalleryResultHandler can keep its read permission; request code 2 must match the check
 * there.
 */
public final class GalleryPickAction implements ResultCallback {
    public final ImagePickerTableItem item;

    public GalleryPickAction(ImagePickerTableItem item) {
        this.item = item;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Does nothing if no installed app can pick a document.
        if (intent.resolveActivity(this.item.table.context.platform.app.packageManager) != null) {
            activity.startActivityForResult(intent, 2);
        }
    }
}
