/*
 * Builds the article editor screen and publishes its result. At construction a coroutine fills
 * `editState`: an optional HTML warning banner, a title field when the config enables it, a
 * content field unless the config disables it, a media picker when images or videos may be added,
 * and then reporter sources loaded on a background dispatcher. Each field gets a property-change
 * listener stored in `editState`, so `attachListeners` and `detachListeners` can add and remove
 * the same instances. The publish button's enabled state follows `editState.contentExists`.
 * Tapping it hides the keyboard, removes the button, posts the article, and then either navigates
 * up or shows an alert and restores the button.
 */
package app.content.reporter

import kotlinx.coroutines.Dispatchers
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.alert.AlertParams
import app.article.context.ArticleContext
import app.article.context.ScreenContext
import app.i18n.StringKey
import app.json.getJsonAt
import app.media.BaseViewModel
import app.media.KeyboardHider
import app.media.dispatcher
import app.navbar.button.NavigationBarConfig
import app.navbar.button.buildConfig
import app.navbar.button.copy
import app.navbar.button.TopBarConfig
import app.navbar.button.BarButton.TitledButton
import app.settings.table.TableItem
import app.settings.table.TableSection
import app.table.items.ArticleMediaPickerTableItem
import app.table.items.MultilineKeyValueTableItem
import app.table.items.TitleTableItem
import app.table.items.WarningBannerItem
import app.ui.style.IconType
import androidx.navigation.findNavController
import app.ui.mapLiveData
import app.ui.AppUtils.postOrSetValue
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditPostViewModel(
    private val context: ScreenContext,
    configuredTitle: Map<String, Any?>?,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Template for the top bar; `applyNavBarItems` rebuilds `navBarConfig` from it on every call,
     * so buttons never pile up across calls.
     */
    private val navBarBuilder = TopBarConfig(context, configuredTitle)
    /**
     * Set only by `applyNavBarItems`; readers check `isInitialized` first, because
     * `detachListeners` can run before any config was built.
     */
    lateinit var navBarConfig: NavigationBarConfig

    /**
     * An `ArticleContext` means an existing article is being edited and gets the edit title; any
     * other context gets the create title. The same string titles both the editor and the nav bar.
     */
    private val screenTitle = context.localize().translateKey(
        if (context is ArticleContext) {
            StringKey.SOCIAL_WALL_EDIT_ARTICLE_TITLE
        } else {
            StringKey.SOCIAL_WALL_CREATE_ARTICLE_TITLE
        },
    )

    val editState = ArticleEditorViewModel(
        screenTitle,
        context,
        savedStateHandle,
    )

    /**
     * True from a publish tap until the post attempt ends; the `finally` block always clears it.
     */
    val progress = ObservableBoolean(false)

    /** The editor's table: the text fields, the media picker and the source picker sections. */
    val sections: LiveData<List<TableSection>> get() = editState.sections

    /** True while the editor's table is loading. */
    val isLoading: LiveData<Boolean> get() = editState.loading

    init {
        viewModelScope.launch {
            editState.apply {
                val items = mutableListOf<TableItem>()
                val sections = mutableListOf<TableSection>()

                // Only a cover media whose `contentType` is exactly "html" adds the banner; with
                // no cover media the check is null and fails.
                if (this@apply.coverMedia?.contentType == "html") {
                    // editing HTML content gets a warning banner
                    items += WarningBannerItem(null,
                        this@apply.context.localize().translateKey(StringKey.SOCIAL_WALL_EDIT_HTML_CONTENT_WARNING), null,
                        this@apply, null, 4,
                    )
                }

                // the title can only be edited when the configuration allows it
                if (mediaHelper.getRawConfig()
                        ?.getJsonAt("userCanSetTitle")
                        ?.cast(Boolean::class.java, true) == true
                ) {
                    // The title field appears only when `userCanSetTitle` casts to true. A missing
                    // config, a missing key or a null cast hides it. For example, a config without
                    // that key hides the title but still shows content, because the content check
                    // below uses `!= false`.
                    val titleField = TitleTableItem(
                        ArticleField.TITLE, null,
                        this@apply.context.localize().translateKey(StringKey.SOCIAL_WALL_TITLE_PLACEHOLDER),
                        this@apply, null, 0,
                    )

                    (this@apply.savedStateHandle.get<String>("titleText")
                        ?: this@apply.coverMedia?.title)
                        ?.let { titleField.title.set(it) }

                    // The title field is kept as `sourceTextArea`, which is the field the attach
                    // and detach methods pair with `titleListener`. Text saved in
                    // `savedStateHandle` under "titleText" wins over the cover media's title.
                    this@apply.sourceTextArea = titleField
                    items += titleField

                    // The listener instance is stored so that `detachListeners` can remove this
                    // exact object later.
                    this@apply.titleListener = TitleChangeListener(this@apply).also { titleListener ->
                        titleField.title.addOnPropertyChangedCallback(titleListener)
                    }
                }

                // Shown unless the config explicitly casts `userCanSetContent` to false, so an
                // absent key keeps the field.
                if (mediaHelper.getRawConfig()
                        ?.getJsonAt("userCanSetContent")
                        ?.cast(Boolean::class.java, true) != false
                ) {
                    val contentField = MultilineKeyValueTableItem(
                        ArticleField.CONTENT, null,
                        this@apply.context.localize().translateKey(StringKey.SOCIAL_WALL_CONTENT_PLACEHOLDER),
                        this@apply, null, 0,
                    )

                    (this@apply.savedStateHandle.get<String>("contentText")
                        ?: this@apply.coverMedia?.descr)
                        ?.let { contentField.title.set(it) }

                    // Text from "contentText" in saved state wins over the cover media's `descr`;
                    // the field is paired with `sourceListener`.
                    this@apply.contentTextArea = contentField
                    items += contentField

                    this@apply.sourceListener = SourceChangeListener(this@apply).also { sourceListener ->
                        contentField.title.addOnPropertyChangedCallback(sourceListener)
                    }
                }

                // This first section is always added, even with an empty item list when no banner,
                // title or content field applies.
                sections += TableSection(items, table = this@apply)

                if (mediaHelper.canUserAddImage() || mediaHelper.canUserAddVideo()) {
                    // A local image URI and a delete flag saved in `savedStateHandle` are passed
                    // back in, so a pending media choice is restored along with the cover media.
                    val picker = ArticleMediaPickerTableItem(
                        ArticleField.MEDIA,
                        this@apply.coverMedia?.getMediaItemForCell(),
                        this@apply.savedStateHandle.get<String>("localImageUri"),
                        this@apply.savedStateHandle.get<Boolean>("deleteImage"),
                        mediaHelper,
                        this@apply,
                    )
                    this@apply.imagePicker = picker

                    // One listener object watches all four picker fields, so a change to any of
                    // them reaches the same handler.
                    this@apply.contentListener = ContentChangeListener(this@apply).also { pickerListener ->
                        picker.photoUrl.addOnPropertyChangedCallback(pickerListener)
                        picker.previewUrl.addOnPropertyChangedCallback(pickerListener)
                        picker.imageUri.addOnPropertyChangedCallback(pickerListener)
                        picker.videoUri.addOnPropertyChangedCallback(pickerListener)
                    }

                    sections += TableSection(listOf(picker), table = this@apply)
                }

                // Starts empty and is passed with the sections built so far; `loadReporterSources`
                // receives both lists on the background dispatcher.
                val sourceList = mutableListOf<TableItem>()

                withContext(dispatcher(Dispatchers)) {
                    loadReporterSources(
                        sourceList,
                        sections,
                    )
                }
            }
        }
    }

    /**
     * Besides passing each value through, the mapping writes it into `publishButton.enabledState`,
     * so the nav bar button toggles with `contentExists`.
     */
    val publishEnabled: LiveData<Boolean> = editState.contentExists.mapLiveData {
        publishButton.enabledState.set(it)

        it
    }

    /**
     * Re-adds the listener instances created in `init` and appends the publish button to the nav
     * bar, then reports the screen as resumed.
     */
    override fun attachListeners() {
        editState.apply {
            sourceTextArea?.title?.addOnPropertyChangedCallback(titleListener)
            contentTextArea?.let { textArea ->
                sourceListener?.let { textArea.title.addOnPropertyChangedCallback(it) }
            }
            imagePicker?.let { picker ->
                contentListener?.let { listener ->
                    picker.photoUrl.addOnPropertyChangedCallback(listener)
                    picker.imageUri.addOnPropertyChangedCallback(listener)
                    picker.previewUrl.addOnPropertyChangedCallback(listener)
                    picker.videoUri.addOnPropertyChangedCallback(listener)
                }
            }
            titleTextArea?.let { textArea ->
                tagListener?.let { textArea.title.addOnPropertyChangedCallback(it) }
            }
        }

        applyNavBarItems(publishButton)

        context.screenEvents().onResumed()
    }

    /**
     * The builder's buttons come first and the given buttons are appended, with the title replaced
     * by `screenTitle`. Called with no arguments, the bar keeps only the builder's buttons.
     */
    private fun applyNavBarItems(
        vararg buttons: TitledButton,
    ) {
        navBarConfig = navBarBuilder.buildConfig(null).let {
            it.copy(
                configuredTitle = screenTitle,
                buttons = it.buttons + buttons,
            )
        }

        // The config goes to `mutableState` through `postOrSetValue`, so any thread can call this.
        postOrSetValue(mutableState, navBarConfig)
    }

    /**
     * Mirrors `attachListeners` listener for listener, so a later attach does not register
     * duplicates.
     */
    override fun detachListeners() {
        editState.apply {
            sourceTextArea?.title?.removeOnPropertyChangedCallback(titleListener)
            contentTextArea?.let { textArea ->
                sourceListener?.let { textArea.title.removeOnPropertyChangedCallback(it) }
            }
            imagePicker?.let { picker ->
                contentListener?.let { listener ->
                    picker.photoUrl.removeOnPropertyChangedCallback(listener)
                    picker.imageUri.removeOnPropertyChangedCallback(listener)
                    picker.previewUrl.removeOnPropertyChangedCallback(listener)
                    picker.videoUri.removeOnPropertyChangedCallback(listener)
                }
            }
            titleTextArea?.let { textArea ->
                tagListener?.let { textArea.title.removeOnPropertyChangedCallback(it) }
            }
        }

        // Guarded because `navBarConfig` is `lateinit` and may never have been built.
        if (::navBarConfig.isInitialized) {
            navBarConfig.invokeButtons()
        }

        loading = false
    }

    /**
     * Starts disabled; `publishEnabled` turns it on once `contentExists` reports true.
     */
    private val publishButton = TitledButton(
        IconType.SEND,
        title = "post",
        clickHandler = ::publishButtonHandler,
        enabled = false,
    )

    /**
     * Order matters here: hide the keyboard, show progress, drop the publish button so it cannot
     * be tapped again mid-post, then post on the background dispatcher.
     */
    private fun publishButtonHandler(view: View) {
        viewModelScope.launch {
            context.coreLiveData().postCommand(KeyboardHider.KeyboardHideListener())

            progress.set(true)

            if (::navBarConfig.isInitialized) {
                navBarConfig.invokeButtons()
            }

            applyNavBarItems()

            try {
                // Navigation up runs only if `postArticleJob` returns without throwing; any
                // throwable jumps to the alert.
                withContext(dispatcher(Dispatchers)) { editState.postArticleJob() }

                view.findNavController().navigateUp()
            } catch (e: Throwable) {
                // The alert message prefers the cause's localized message, then the exception's
                // own, then the generic text. For example, a wrapper exception with an IO cause
                // shows the IO message.
                context.alerts().apply {
                    val localize = context.localize()

                    showAlertDialog(
                        AlertParams(
                            localize.translateKey(StringKey.UNKNOWN_ERROR_TITLE),
                            e.cause?.localizedMessage ?: e.localizedMessage ?: localize.translateKey(StringKey.UNKNOWN_ERROR_MESSAGE),
                            localize.translateKey(StringKey.OK),
                            null,
                        ),
                    )
                }

                // Puts the publish button back so the user can retry after the alert.
                applyNavBarItems(publishButton)
            } finally {
                // Clears progress on both success and failure.
                progress.set(false)
            }
        }
    }
}
