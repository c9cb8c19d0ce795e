package unnamed;

import android.content.DialogInterface;

import app.table.items.ArticleMediaPickerTableItem;

/**
 * The choice made in the media picker menu of an article's media item (VideoItemBinding). The
 * mode says which menu was shown:
 * 0 images only: camera, photo library, delete;
 * 1 images and videos: camera, video camera, photo library, delete;
 * 2 videos only: video camera, photo library, delete.
 * "delete" is only offered when the item has media; cancel and unknown choices do nothing.
 */
public final class MediaPickerCallback implements DialogInterface.OnClickListener {
    public final int mode;
    public final ArticleMediaPickerTableItem item;

    public MediaPickerCallback(int mode, ArticleMediaPickerTableItem item) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int choice = which;
        if (mode == 2 && choice >= 0) {
            // Same order as mode 1 without the image camera.
            choice++;
        } else if (mode == 0 && choice >= 1) {
            // Same order as mode 1 without the video camera.
            choice++;
        }
        switch (choice) {
            case 0:
                ArticleMediaPickerTableItem.openCamera(item);
                break;
            case 1:
                ArticleMediaPickerTableItem.openVideoCamera(item);
                break;
            case 2:
                ArticleMediaPickerTableItem.openImagePicker(item);
                break;
            case 3:
                ArticleMediaPickerTableItem.clearMedia(item);
                break;
            default:
                break;
        }
    }
}
