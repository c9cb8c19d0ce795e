package app.table.items;

import a0.a.e1;
import a0.a.q0;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.alert.AlertMenuParams;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;

/**
 * Base item for choosing an image by camera or gallery. It holds a remote URL and a local URI
 * separately. Camera captures are deleted when they are replaced or removed.
 */
public abstract class ImagePickerTableItem extends TableItem {

    public boolean fromCamera;
    public Uri cameraUri;
    public final LocalImageResource addImageLabel;
    public final w.l.j<String> imageUrlState = new w.l.j<>();
    public final w.l.j<Uri> imageUriState = new w.l.j<>();

    public ImagePickerTableItem(CodeKeyed key, TableViewModel table) {
        super(key, table, null);
        this.addImageLabel = IconType.ADD_IMAGE.getIcon();
    }

    @Override
    public boolean isSameItem(TableItem other) {
        return z.u.c.i.a(this, other);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        // Only the same instance counts as the same contents, so any other item is treated as
        // changed.
        return this == other;
    }

    public void onClick(View view) {
        // Tells the menu whether an image is present from either source.
        boolean hasImage = imageUrlState.g != null || imageUriState.g != null;
        table.context.alerts().showMenu(AlertMenuParams.forImagePicker(table.context.strings(), hasImage), new DialogInterface.OnClickListener() {
            // 0: take a photo, 1: pick from the gallery, otherwise: remove the image
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (which != 0) {
                    if (which != 1) {
                        w.l.j<String> urlState = ImagePickerTableItem.this.imageUrlState;
                        // URL and local URI are cleared separately. selected is set only when
                        // something was actually cleared.
                        if (urlState.g != null) {
                            urlState.g(null);
                            ImagePickerTableItem.this.selected = true;
                        }
                        ImagePickerTableItem item = ImagePickerTableItem.this;
                        Uri uri = item.imageUriState.g;
                        if (uri != null) {
                            // Only camera captures are deleted. A gallery URI is just dropped.
                            if (item.fromCamera) {
                                c.m.a.m.q1(e1.f, q0.b_3, 0, new DeleteImageUriJob(item, uri, null), 2, null);
                            }
                            item.imageUriState.g(null);
                            item.selected = true;
                        }
                    } else {
                        ImagePickerTableItem item = ImagePickerTableItem.this;
                        // cameraUri is cleared before either launch so a path from an earlier
                        // capture is never reused.
                        item.cameraUri = null;
                        item.table.context.activityResults().launch(new GalleryPickAction(item));
                        item.table.context.activityResults().setHandler(new GalleryResultHandler(item));
                    }
                } else {
                    ImagePickerTableItem item = ImagePickerTableItem.this;
                    // Any camera, front or back, is enough. Without one, only an error is logged.
                    if (item.table.context.runtime.device.packageManager.hasSystemFeature("android.hardware.camera.any")) {
                        item.cameraUri = null;
                        item.table.context.activityResults().launch(new CameraCaptureAction(item));
                        item.table.context.activityResults().setHandler(new CameraResultHandler(item));
                    } else {
                        Log.e("ImagePicker", "No camera found on device");
                    }
                }
            }
        });
    }
}
