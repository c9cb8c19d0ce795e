/*
 * Binds an ArticleMediaPickerTableItem to a media-picker cell. The cell is made of a content
 * layout, an image, a video view, a floating action button, an overlay and a placeholder
 * thumbnail. Changes arrive in two ways: setVariable takes a new item, and onFieldChange reports
 * one of five observed fields or LiveData; each ORs a bit into dirtyFlags. executeBindings later
 * takes and clears those bits under the lock, derives further bits from the values it reads, and
 * updates only the views whose inputs changed. Two reusable click listeners read the current item:
 * one opens the picker dialog, the other flips the play state that executeBindings turns into
 * start or pause.
 */
package app.ui.binding

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertMenuParams
import app.alert.AlertPresenter
import app.i18n.StringKey
import app.i18n.Translator
import app.media.VideoAspectFitter
import app.table.items.ArticleMediaPickerTableItem
import app.ui.AppUtils
import app.ui.style.LocalImageResource
import app.ui.style.StyleKey
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ortec.sciencrew.R
import java.util.ArrayList
import unnamed.MediaPickerCallback

/**
 * Bits: 0x1 photoUrl, 0x2 videoUri, 0x4 imageUri, 0x8 videoSelected, 0x10 loading6, 0x20 new item,
 * 0x40 full rebind. executeBindings adds 0x80/0x100 for photo URL present/absent, 0x200/0x400 for
 * hasPhotoUrl false/true, 0x800/0x1000 for paused/playing and 0x2000/0x4000 for noImage
 * false/true. The 5 passed up matches observation slots 0 to 4. Views are read from the mapped
 * array by index: 0 content, 1 overlay, 2 video, 3 fab, 4 image, 5 thumbnail.
 */
class VideoItemBinding private constructor(
    bindingComponent: DataBindingComponent?, view: View, bindings: Array<Any?>
) : FabVideoBinding(
    bindingComponent, view, 5,
    bindings[3] as FloatingActionButton, bindings[4] as ImageView, bindings[2] as VideoView
) {

    /**
     * Maps the six tagged views of the inflated layout into the array that the primary constructor
     * reads by index.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, null))

    /**
     * Created on first use in executeBindings and then kept; only its viewModel is swapped when
     * the item changes, so the view keeps the same listener instance.
     */
    var pickerClickListener: MediaPickerClickListener? = null

    /**
     * Reused in the same way as pickerClickListener; its viewModel is reassigned on each item
     * change.
     */
    var muteClickListener: MuteClickListener? = null

    // Bit flags marking which bound values must be refreshed on the next executeBindings()
    var dirtyFlags: Long = -1L

    val contentLayout: ConstraintLayout = bindings[0] as ConstraintLayout

    val overlayLayout: ConstraintLayout = bindings[1] as ConstraintLayout

    val thumbnailView: ImageView = bindings[5] as ImageView

    /**
     * Clears the layout tags and registers this binding on the root view. invalidateAll then
     * replaces the initial -1 in dirtyFlags with 0x40, so the first executeBindings recomputes
     * every value.
     */
    init {
        fab.tag = null
        image.tag = null
        contentLayout.tag = null
        overlayLayout.tag = null
        thumbnailView.tag = null
        video.tag = null
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only variable id 1 is accepted; any other id returns false. Bit 0x20 falls inside every
        // update mask, so a new item re-reads all fields and re-registers every observer on the
        // new item's fields.
        if (1 == variableId) {
            viewModel = value as ArticleMediaPickerTableItem?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            notifyPropertyChanged(1)
            requestRebind()
            return true
        }
        return false
    }

    public override fun executeBindings() {
        // Snapshot and clear under the lock, so bits set by observers while the bindings run
        // remain in dirtyFlags for the next pass.
        var dirty = synchronized(this) {
            val old = dirtyFlags
            dirtyFlags = 0L
            old
        }
        val viewModel = this.viewModel
        var noPhotoUrl: Boolean
        var hasPhotoUrl: Boolean
        var iconTint: Int
        var thumbnailIcon: LocalImageResource?
        var mediaPickerClickListener: MediaPickerClickListener?
        var fabBackgroundColor: Int
        var layoutBackgroundColor: Int
        var thumbnailColor: Int
        var playing: Boolean
        var muteClickListener: MuteClickListener?
        var photoUrl: String?
        var imageUriField: ObservableField<Uri>?
        var imageUri: Uri?
        var videoUriField: ObservableField<Uri>?
        var overlayVisible: Boolean
        var videoUri: Uri?

        if (dirty and 0x7FL != 0L) {
            // 0x67 covers the item, full rebind, photoUrl, videoUri and imageUri, since the photo
            // URL feeds image, thumbnail and placeholder visibility. Example: a null photo URL
            // adds 0x100 and, when 0x65 also matches, 0x200.
            if (dirty and 0x67L != 0L) {
                val photoUrlField = viewModel?.photoUrl
                // Slot 0 observes the current item's photoUrl; re-registering moves the
                // observation to the new object when the item changed.
                updateRegistration(0, photoUrlField)
                photoUrl = photoUrlField?.get()
                noPhotoUrl = photoUrl == null
                dirty = dirty or (if (noPhotoUrl) 0x100L else 0x80L)
                if (dirty and 0x65L != 0L) {
                    hasPhotoUrl = photoUrl != null
                    dirty = dirty or (if (hasPhotoUrl) 0x400L else 0x200L)
                } else {
                    hasPhotoUrl = false
                }
            } else {
                noPhotoUrl = false
                hasPhotoUrl = false
                photoUrl = null
            }
            // Colors, icon and listeners depend only on the item itself, so only 0x20 or 0x40
            // recompute them; a null item leaves zero colors and null listeners.
            if (dirty and 0x60L != 0L) {
                if (viewModel != null) {
                    thumbnailColor = viewModel.table.formTable.resolveColor(StyleKey.THEME_COLOR)
                    iconTint = viewModel.table.formTable.lightTextColor
                    thumbnailIcon = viewModel.addIcon
                    mediaPickerClickListener = this.pickerClickListener
                    if (mediaPickerClickListener == null) {
                        mediaPickerClickListener = MediaPickerClickListener()
                        this.pickerClickListener = mediaPickerClickListener
                    }
                    mediaPickerClickListener.viewModel = viewModel
                    muteClickListener = this.muteClickListener
                    if (muteClickListener == null) {
                        muteClickListener = MuteClickListener()
                        this.muteClickListener = muteClickListener
                    }
                    muteClickListener.viewModel = viewModel
                } else {
                    thumbnailColor = 0
                    mediaPickerClickListener = null
                    muteClickListener = null
                    iconTint = 0
                    thumbnailIcon = null
                }
                val formTable = viewModel?.table?.formTable
                if (formTable != null) {
                    fabBackgroundColor = formTable.themeColor
                    layoutBackgroundColor = formTable.backgroundColor
                } else {
                    layoutBackgroundColor = 0
                    fabBackgroundColor = 0
                }
            } else {
                thumbnailColor = 0
                mediaPickerClickListener = null
                muteClickListener = null
                iconTint = 0
                layoutBackgroundColor = 0
                fabBackgroundColor = 0
                thumbnailIcon = null
            }
            if (dirty and 0x62L != 0L) {
                videoUriField = viewModel?.videoUri
                updateRegistration(1, videoUriField)
                videoUri = videoUriField?.get()
            } else {
                videoUriField = null
                videoUri = null
            }
            if (dirty and 0x64L != 0L) {
                imageUriField = viewModel?.imageUri
                updateRegistration(2, imageUriField)
                imageUri = imageUriField?.get()
            } else {
                imageUriField = null
                imageUri = null
            }
            if (dirty and 0x68L != 0L) {
                val videoSelected: LiveData<Boolean>? = viewModel?.videoSelected
                updateLiveDataRegistration(3, videoSelected)
                // safeUnbox turns a null LiveData value into false, so the overlay stays hidden
                // until videoSelected holds true.
                overlayVisible = ViewDataBinding.safeUnbox(videoSelected?.value)
            } else {
                overlayVisible = false
            }
            if (dirty and 0x70L != 0L) {
                val loading6: LiveData<Boolean>? = viewModel?.loading6
                updateLiveDataRegistration(4, loading6)
                // True adds 0x1000, which selects the pause icon; false or null adds 0x800, which
                // selects the play icon.
                playing = ViewDataBinding.safeUnbox(loading6?.value)
                dirty = dirty or (if (playing) 0x1000L else 0x800L)
            } else {
                playing = false
            }
        } else {
            playing = false
            overlayVisible = false
            mediaPickerClickListener = null
            photoUrl = null
            videoUriField = null
            videoUri = null
            muteClickListener = null
            iconTint = 0
            layoutBackgroundColor = 0
            fabBackgroundColor = 0
            thumbnailIcon = null
            noPhotoUrl = false
            hasPhotoUrl = false
            imageUriField = null
            imageUri = null
            thumbnailColor = 0
        }
        val playIcon: LocalImageResource? =
            if (dirty and 0x800L != 0L && viewModel != null) viewModel.playIcon else null
        val showImageUri: Boolean
        var noImage: Boolean
        // Set when the photo URL was null or hasPhotoUrl was false. The image URI is then re-read
        // and slot 2 re-registered even if 0x64 did not fire, because imageUri was left null above
        // when only photoUrl changed. Example: null photoUrl with an image URI gives showImageUri
        // true and noImage false.
        if (dirty and 0x300L != 0L) {
            if (viewModel != null) {
                imageUriField = viewModel.imageUri
            }
            updateRegistration(2, imageUriField)
            if (imageUriField != null) {
                imageUri = imageUriField.get()
            }
            showImageUri = dirty and 0x200L != 0L && imageUri != null
            noImage = dirty and 0x100L != 0L && imageUri == null
        } else {
            showImageUri = false
            noImage = false
        }
        val pauseIcon: LocalImageResource? =
            if (dirty and 0x1000L != 0L && viewModel != null) viewModel.pauseIcon else null
        // noImage survives only when the photo URL is null. It then adds 0x4000, which gates the
        // video check below; otherwise 0x2000 is added.
        if (dirty and 0x67L != 0L) {
            if (!noPhotoUrl) {
                noImage = false
            }
            dirty = dirty or (if (noImage) 0x4000L else 0x2000L)
        } else {
            noImage = false
        }
        val imageFlags = dirty and 0x65L
        // The image shows when a photo URL exists or, failing that, when an image URI does.
        val imageVisible = if (imageFlags != 0L) hasPhotoUrl || showImageUri else false
        val playFlags = dirty and 0x70L
        // Pause icon while playing, play icon otherwise.
        val fabIcon: LocalImageResource? = if (playFlags != 0L) (if (!playing) playIcon else pauseIcon) else null
        var noVideo: Boolean
        // Same re-read as for the image URI: when only photoUrl changed, videoUri must be fetched
        // again before deciding whether any media exists.
        if (dirty and 0x4000L != 0L) {
            if (viewModel != null) {
                videoUriField = viewModel.videoUri
            }
            noVideo = true
            updateRegistration(1, videoUriField)
            if (videoUriField != null) {
                videoUri = videoUriField.get()
            }
            if (videoUri != null) {
                noVideo = false
            }
        } else {
            noVideo = false
        }
        val thumbnailFlags = dirty and 0x67L
        // The add thumbnail shows only when photo URL, image URI and video URI are all null.
        // Example: all three null gives 0x100, noImage true, 0x4000 and noVideo true, so the
        // thumbnail is visible.
        val thumbnailVisible = if (thumbnailFlags != 0L) (if (noImage) noVideo else false) else false
        if (dirty and 0x60L != 0L) {
            // Tint lists are set only from API 21; older devices skip the FAB tinting.
            if (getBuildSdkInt() >= 21) {
                fab.backgroundTintList = ColorStateList.valueOf(fabBackgroundColor)
                fab.imageTintList = ColorStateList.valueOf(iconTint)
            }
            AppUtils.setOnClickListener(fab, muteClickListener)
            contentLayout.background = ColorDrawable(layoutBackgroundColor)
            AppUtils.setOnClickListener(contentLayout, mediaPickerClickListener)
            AppUtils.loadLocalImage(thumbnailView, thumbnailIcon, thumbnailColor)
        }
        // Each loading6 change swaps the FAB icon and starts or pauses the video, so the
        // MuteClickListener toggle drives playback.
        if (playFlags != 0L) {
            AppUtils.loadFabIcon(fab, fabIcon, null)
            val videoView = video
            if (playing) {
                videoView.start()
            } else {
                videoView.pause()
            }
        }
        if (imageFlags != 0L) {
            AppUtils.setVisible(image, imageVisible)
        }
        if (dirty and 0x61L != 0L) {
            // Both loaders target the same image view; with 0x20 or 0x40 set both run, the photo
            // URL first and then the image URI.
            AppUtils.loadImage(image, photoUrl, null, null, null, null, false)
        }
        if (dirty and 0x64L != 0L) {
            AppUtils.loadUriImage(image, imageUri, null, null)
        }
        if (dirty and 0x68L != 0L) {
            AppUtils.setVisible(overlayLayout, overlayVisible)
        }
        if (thumbnailFlags != 0L) {
            AppUtils.setVisible(thumbnailView, thumbnailVisible)
        }
        // A non-null URI gets an aspect-fitting prepared listener before setVideoURI. A null one
        // first stops playback if the view is playing, then is passed on as null.
        if (dirty and 0x62L != 0L) {
            val videoView = video
            if (videoUri != null) {
                videoView.setOnPreparedListener(VideoAspectFitter(videoView))
            } else {
                if (videoView.isPlaying) {
                    videoView.stopPlayback()
                }
                videoUri = null
            }
            videoView.setVideoURI(videoUri)
        }
    }

    /**
     * True while any bit waits for executeBindings, which zeroes dirtyFlags at its start.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * 0x40 alone matches every update mask, so the next pass rebuilds all views.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Slot ids match the updateRegistration calls: 0 photoUrl, 1 videoUri, 2 imageUri, 3
     * videoSelected, 4 loading6. Each handler acts only on fieldId 0 and only sets a bit; none
     * calls requestRebind itself.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelPhotoUrl(obj as ObservableField<*>?, fieldId)
            1 -> return onChangeViewModelVideoUri(obj as ObservableField<*>?, fieldId)
            2 -> return onChangeViewModelImageUri(obj as ObservableField<*>?, fieldId)
            3 -> return onChangeViewModelVideoSelected(obj as MutableLiveData<*>?, fieldId)
            4 -> return onChangeViewModelLoading(obj as MutableLiveData<*>?, fieldId)
        }
        return false
    }

    /**
     * Bit 0x1 reloads the photo and recomputes the visibility derived from it.
     */
    private fun onChangeViewModelPhotoUrl(field: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or DIRTY_FLAGS_0
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x2 also matches 0x67, so photo-derived visibility is recomputed along with the video.
     */
    private fun onChangeViewModelVideoUri(field: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or DIRTY_FLAGS_1
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x4 reloads the image URI and, through 0x65 and 0x67, image and thumbnail visibility.
     */
    private fun onChangeViewModelImageUri(field: ObservableField<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x8 affects only the overlay visibility.
     */
    private fun onChangeViewModelVideoSelected(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x10 affects the FAB icon and whether the video plays.
     */
    private fun onChangeViewModelLoading(liveData: MutableLiveData<*>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16L
            }
            return true
        }
        return false
    }

    /**
     * Picks one of three list dialogs from the item's configuration. Image only uses the prebuilt
     * image-picker params with mode 0. Image and video lists image, video and photo library with
     * mode 1. Every other case, including neither allowed, lists video and photo library with mode
     * 2. A delete option is appended when the item has media.
     */
    class MediaPickerClickListener : View.OnClickListener {

        var viewModel: ArticleMediaPickerTableItem? = null

        override fun onClick(view: View) {
            // Throws if clicked before executeBindings has assigned an item.
            val item = viewModel!!
            if (item.configuration.canUserAddImage() && !item.configuration.canUserAddVideo()) {
                item.table.context.alertPresenter.showListDialog(
                    AlertMenuParams.imagePicker(item.table.context.layoutOptions, item.hasMedia()),
                    MediaPickerCallback(0, item)
                )
            } else {
                val presenter: AlertPresenter
                val params: AlertMenuParams
                val callback: MediaPickerCallback
                if (item.configuration.canUserAddImage() && item.configuration.canUserAddVideo()) {
                    presenter = item.table.context.alertPresenter
                    val localize: Translator = item.table.context.layoutOptions
                    val hasMedia = item.hasMedia()
                    val title = StringKey.MEDIA_PICKER_TITLE
                    val options = if (hasMedia) {
                        arrayOf(
                            StringKey.MEDIA_PICKER_IMAGE, StringKey.MEDIA_PICKER_VIDEO,
                            StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY, StringKey.IMAGE_PICKER_DELETE_PICTURE
                        )
                    } else {
                        arrayOf(
                            StringKey.MEDIA_PICKER_IMAGE, StringKey.MEDIA_PICKER_VIDEO,
                            StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY
                        )
                    }
                    val cancel = StringKey.CANCEL
                    // Labels are translated in the same order as the options array.
                    val labels = ArrayList<String>(options.size)
                    for (option in options) {
                        labels.add(localize.translate(option))
                    }
                    val labelArray = labels.toTypedArray()
                    params = AlertMenuParams(localize.translate(title), labelArray, localize.translate(cancel))
                    callback = MediaPickerCallback(1, item)
                } else {
                    presenter = item.table.context.alertPresenter
                    val localize: Translator = item.table.context.layoutOptions
                    val hasMedia = item.hasMedia()
                    val title = StringKey.MEDIA_PICKER_TITLE
                    val options = if (hasMedia) {
                        arrayOf(
                            StringKey.MEDIA_PICKER_VIDEO,
                            StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY, StringKey.IMAGE_PICKER_DELETE_PICTURE
                        )
                    } else {
                        arrayOf(
                            StringKey.MEDIA_PICKER_VIDEO,
                            StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY
                        )
                    }
                    val cancel = StringKey.CANCEL
                    val labels = ArrayList<String>(options.size)
                    for (option in options) {
                        labels.add(localize.translate(option))
                    }
                    val labelArray = labels.toTypedArray()
                    params = AlertMenuParams(localize.translate(title), labelArray, localize.translate(cancel))
                    callback = MediaPickerCallback(2, item)
                }
                presenter.showListDialog(params, callback)
            }
        }
    }

    /**
     * Toggles the item's loading6 LiveData, and a null value stays null. While slot 4 observes it,
     * the change marks 0x10 and the next executeBindings starts or pauses the video and swaps the
     * FAB icon.
     */
    class MuteClickListener : View.OnClickListener {

        var viewModel: ArticleMediaPickerTableItem? = null

        override fun onClick(view: View) {
            // Throws if clicked before executeBindings has assigned an item.
            val item = viewModel!!
            val loading6 = item.loading6
            val current = loading6.value
            loading6.value = if (current == null) null else !current
        }
    }

    companion object {

        /**
         * Bits for the photoUrl and videoUri slots; the other handlers use the literals 4, 8 and
         * 16.
         */
        private val DIRTY_FLAGS_0: Long = 1
        private val DIRTY_FLAGS_1: Long = 2
    }
}
