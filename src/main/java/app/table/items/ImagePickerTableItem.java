/*
 * Base for table rows that let the user attach one image from the camera or the gallery, or remove
 * it. onClick shows a list dialog. It then posts an activity action and a result handler for the
 * camera (request 1) or the gallery (request 2), or it clears the image. The item holds the state
 * those helpers write: a remote URL, a local URI, the pending camera URI and whether the current
 * image came from the camera. selected is set whenever the image changes.
 */
package app.table.items;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.databinding.ObservableField;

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
import kotlin.jvm.internal.Intrinsics;

public abstract class ImagePickerTableItem extends TableItem {

    /**
     * True when imageUriState holds a camera photo; it decides whether removing the image also
     * deletes the file.
     */
    public boolean fromCamera;
    /**
     * Content URI of the photo file handed to the camera; null until CameraCaptureAction creates
     * one.
     */
    public Uri cameraUri;
    public final LocalImageResource addImageLabel;
    /** The add-image icon, under the name the image row binding reads: shown while the row has no image. */
    public final LocalImageResource placeholderImage;
    public final ObservableField<String> imageUrlState = new ObservableField<>();
    public final ObservableField<Uri> imageUriState = new ObservableField<>();
    /** The remote image URL, under the name the image row bindings read. */
    public final ObservableField<String> imageUrl = imageUrlState;
    /** The local image URI, under the name the image row bindings read. */
    public final ObservableField<Uri> imageUri = imageUriState;

    public ImagePickerTableItem(CodeKeyed key, TableViewModel table) {
        super(key, table, null);
        this.addImageLabel = IconType.ADD_IMAGE.getIcon();
        this.placeholderImage = this.addImageLabel;
    }

    /**
     * Items match only when equals holds; contents match only for the very same instance.
     */
    @Override
    public boolean isSameItem(TableItem other) {
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean isSameContents(TableItem other) {
        return this == other;
    }

    public void onClick(View view) {
        // Either a remote URL or a local URI counts as an existing image, and the dialog
        // parameters are built with that flag.
        boolean hasImage = imageUrlState.get() != null || imageUriState.get() != null;
        table.context.alerts().showListDialog(AlertMenuParams.Companion.imagePicker(table.context.strings(), hasImage), new DialogInterface.OnClickListener() {
            // 0: take a photo, 1: pick from the gallery, otherwise: remove the image
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (which != 0) {
                    if (which != 1) {
                        ObservableField<String> urlState = ImagePickerTableItem.this.imageUrlState;
                        // The row is marked changed only if a URL was actually set.
                        if (urlState.get() != null) {
                            urlState.set(null);
                            ImagePickerTableItem.this.selected = true;
                        }
                        ImagePickerTableItem item = ImagePickerTableItem.this;
                        Uri uri = item.imageUriState.get();
                        if (uri != null) {
                            // Only camera photos are deleted from storage; a gallery URI is just
                            // dropped from state.
                            if (item.fromCamera) {
                                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteImageUriJob(item, uri, null));
                            }
                            item.imageUriState.set(null);
                            item.selected = true;
                        }
                    } else {
                        ImagePickerTableItem item = ImagePickerTableItem.this;
                        // Cleared so a camera URI from an earlier capture is not carried into the
                        // gallery flow.
                        item.cameraUri = null;
                        // The action runs once an activity is available, and the resolver receives
                        // its result; both share this item.
                        item.table.context.getCoreLiveData().withActivity(new GalleryPickAction(item));
                        item.table.context.getCoreLiveData().postResolver(new GalleryResultHandler(item));
                    }
                } else {
                    ImagePickerTableItem item = ImagePickerTableItem.this;
                    // Without any camera feature, the choice only logs, and no action or handler
                    // is posted.
                    if (item.table.context.platform.app.packageManager.hasSystemFeature("android.hardware.camera.any")) {
                        // Reset before capture so that, if file creation fails, no old URI is left
                        // for CameraResultHandler to publish.
                        item.cameraUri = null;
                        item.table.context.getCoreLiveData().withActivity(new CameraCaptureAction(item));
                        item.table.context.getCoreLiveData().postResolver(new CameraResultHandler(item));
                    } else {
                        Log.e("ImagePicker", "No camera found on device");
                    }
                }
            }
        });
    }
}
