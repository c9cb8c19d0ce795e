/*
 * Backs a table row where the user attaches one image or one video to an article block, keeping
 * the current media in observable fields that the layout binds to. The constructor seeds state
 * from the block's thumbnail and a stored media URI. openCamera, openImagePicker and
 * openVideoCamera clear selectedUri, then hand a launcher to the core live data and register a
 * matching result handler. Those handlers write back through setMedia, which swaps one URI holder
 * and queues deletion of a replaced local file; clearMedia empties every holder.
 */
package app.table.items;

import android.net.Uri;
import android.util.Log;

import androidx.databinding.ObservableField;

import com.ortec.sciencrew.R;

import app.article.block.DimensionedBlock;
import app.article.config.ReporterConfiguration;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.settings.table.CodeKeyed;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.util.CoroutineUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;
import androidx.lifecycle.MutableLiveData;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;

public final class ArticleMediaPickerTableItem extends TableItem {
    public final LocalImageResource addIcon;
    public final LocalImageResource playIcon;
    public final LocalImageResource pauseIcon;
    public final ObservableField<String> photoUrl;
    public final ObservableField<String> previewUrl;
    public final ObservableField<Uri> imageUri;
    public final ObservableField<Uri> videoUri;
    /**
     * The camera launchers write the target file's URI here and the capture result handlers read
     * it back; each open method clears it first so a stale URI from an earlier capture is not
     * applied.
     */
    public Uri selectedUri;
    public final MutableLiveData<Boolean> videoSelected;
    public final MutableLiveData<Boolean> loading6;
    public final DimensionedBlock source;
    public final String mediaUri;
    public final Boolean initialOwned;
    public final ReporterConfiguration configuration;
    public final int unselectedIndex;
    /**
     * When true, setMedia deletes the URI it replaces. The capture handlers set it true and the
     * import handler sets it false.
     */
    public boolean isLocalFile;
    public final int layoutRes;

    public ArticleMediaPickerTableItem(CodeKeyed codeKeyed, DimensionedBlock dimensionedBlock, String str, Boolean bool, ReporterConfiguration reporterConfiguration, TableViewModel tableViewModel) {
        super(codeKeyed, tableViewModel, null);
        this.source = dimensionedBlock;
        this.mediaUri = str;
        this.initialOwned = bool;
        this.configuration = reporterConfiguration;
        this.addIcon = IconType.ADD_IMAGE.getIcon();
        this.playIcon = IconType.PLAY.getIcon();
        this.pauseIcon = IconType.PAUSE.getIcon();
        this.unselectedIndex = -1;
        this.photoUrl = new ObservableField<>();
        this.previewUrl = new ObservableField<>();
        this.imageUri = new ObservableField<>();
        this.videoUri = new ObservableField<>();
        Boolean bool2 = Boolean.FALSE;
        this.videoSelected = new MutableLiveData<>(bool2);
        this.loading6 = new MutableLiveData<>(bool2);
        // The thumbnail only seeds photoUrl; it does not mark the row selected.
        if (dimensionedBlock != null) {
            this.photoUrl.set(dimensionedBlock.getThumbnailUrl());
        }
        if (str != null) {
            if (StringsKt.contains(str, "video", false)) {
                this.videoSelected.setValue(Boolean.TRUE);
                this.videoUri.set(Uri.parse(str));
            } else if (StringsKt.contains(str, "image", false)) {
                this.imageUri.set(Uri.parse(str));
            }
            this.selected = true;
            if (bool != null) {
                this.isLocalFile = bool.booleanValue();
            }
        }
        this.layoutRes = R.layout.table_article_media_item;
    }

    public static final void openCamera(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        // The camera check comes before any state change, so on a device without a camera only an
        // error is logged and selectedUri keeps its value.
        if (articleMediaPickerTableItem.table.context.platform.app.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            articleMediaPickerTableItem.selectedUri = null;
            // The launcher starts the capture once an activity is available, and the handler
            // registered next receives its result. Both are bound to this same item.
            articleMediaPickerTableItem.table.context.getCoreLiveData().withActivity(new ImageCaptureLauncher(articleMediaPickerTableItem));
            articleMediaPickerTableItem.table.context.getCoreLiveData().postResolver(new ImageCaptureResultHandler(articleMediaPickerTableItem));
            return;
        }
        Log.e("MediaPicker", "No camera found on device");
    }

    public static final void openImagePicker(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        articleMediaPickerTableItem.selectedUri = null;
        // There is no hardware check here. The import handler reads the picked URI from the result
        // intent rather than from selectedUri.
        articleMediaPickerTableItem.table.context.getCoreLiveData().withActivity(new MediaPickerAction(articleMediaPickerTableItem));
        articleMediaPickerTableItem.table.context.getCoreLiveData().postResolver(new MediaImportResultHandler(articleMediaPickerTableItem));
    }

    public static final void openVideoCamera(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        if (articleMediaPickerTableItem.table.context.platform.app.packageManager.hasSystemFeature("android.hardware.camera.any")) {
            articleMediaPickerTableItem.selectedUri = null;
            articleMediaPickerTableItem.table.context.getCoreLiveData().withActivity(new VideoCaptureLauncher(articleMediaPickerTableItem));
            articleMediaPickerTableItem.table.context.getCoreLiveData().postResolver(new VideoCaptureResultHandler(articleMediaPickerTableItem));
            return;
        }
        Log.e("MediaPicker", "No camera found on device");
    }

    public static final void clearMedia(ArticleMediaPickerTableItem articleMediaPickerTableItem) {
        ObservableField<String> photoUrl = articleMediaPickerTableItem.photoUrl;
        // photoUrl and previewUrl are plain strings outside setMedia, so they are cleared here
        // directly and mark the row selected only when they held a value.
        if (photoUrl.get() != null) {
            photoUrl.set(null);
            articleMediaPickerTableItem.selected = true;
        }
        // Clearing through setMedia lets a local image file, and below a local video file, be
        // deleted in the background.
        articleMediaPickerTableItem.setMedia(null, articleMediaPickerTableItem.imageUri);
        ObservableField<String> previewUrl = articleMediaPickerTableItem.previewUrl;
        if (previewUrl.get() != null) {
            previewUrl.set(null);
            articleMediaPickerTableItem.selected = true;
        }
        articleMediaPickerTableItem.setMedia(null, articleMediaPickerTableItem.videoUri);
        articleMediaPickerTableItem.videoSelected.setValue(Boolean.FALSE);
    }

    /**
     * True when any of the four holders is set, so a row seeded only with a thumbnail counts as
     * having media.
     */
    public final boolean hasMedia() {
        if (this.photoUrl.get() == null && this.imageUri.get() == null && this.previewUrl.get() == null && this.videoUri.get() == null) {
            return false;
        }
        return true;
    }

    /**
     * Marks the row selected even when the value is unchanged. Deletion depends on isLocalFile at
     * call time, so callers update that flag only after their setMedia calls; the outgoing media
     * is then judged by the flag it was stored under.
     */
    public final void setMedia(Uri uri, ObservableField<Uri> stateHolder) {
        Uri previous = stateHolder.get();
        // A replaced local file is deleted in the background
        if (previous != null && this.isLocalFile) {
            // The delete runs on the IO dispatcher in GlobalScope, off the calling thread and
            // independent of this row's lifetime.
            CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0, new DeleteMediaFileTask(this, previous, null), 2, null);
        }
        if (uri != stateHolder.get()) {
            stateHolder.set(uri);
        }
        this.selected = true;
    }

    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        // Item identity delegates to equals, while content sameness below is strict reference
        // identity.
        return Intrinsics.areEqual(this, tableItem);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        return this == tableItem;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }
}
