/*
 * Holds the state of an article editor screen built on TableViewModel: table items for the title,
 * source, content text and media picker, their change listeners, and a contentExists LiveData
 * whose starting value is read from the SavedStateHandle. updatePublishEnabled recomputes
 * contentExists from the content text and any picked image or video. ContentChangeListener,
 * SourceChangeListener and TitleChangeListener each call it on a property change. The constructor
 * fills coverMedia and cover only when the screen context is an ArticleContext.
 */
package app.content.reporter;

import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.article.config.ReporterConfiguration;
import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.article2.Article2;
import app.article2.Source;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.table.items.ArticleMediaPickerTableItem;
import app.table.items.DropdownItem;
import app.table.items.MultilineKeyValueTableItem;
import app.table.items.SimpleEditKeyValueItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ArticleEditorViewModel extends TableViewModel {
    public final Article2 coverMedia;
    public final ScreenContext context;
    public MultilineKeyValueTableItem contentTextArea;
    public Observable.OnPropertyChangedCallback contentListener;
    /**
     * Tells whether the editor holds content, either text or a picked image or video;
     * updatePublishEnabled sets it on each call.
     */
    public final MutableLiveData<Boolean> contentExists;
    public Long draftId;
    public ArticleMediaPickerTableItem imagePicker;
    public Observable.OnPropertyChangedCallback sourceListener;
    public SimpleEditKeyValueItem sourceTextArea;
    public List<Source> tags;
    public Observable.OnPropertyChangedCallback tagListener;
    public Observable.OnPropertyChangedCallback titleListener;
    public DropdownItem titleTextArea;
    public final Source cover;
    public final ReporterConfiguration mediaHelper;
    public final SavedStateHandle savedStateHandle;
    /**
     * Key under which the starting contentExists value is looked up in the SavedStateHandle.
     */
    private static final String CONTENT_EXISTS_KEY = "contentExists";

    /**
     * Reads contentTextArea and imagePicker without null checks, so both must be assigned before
     * any of the change listeners can fire.
     */
    public static final void updatePublishEnabled(ArticleEditorViewModel viewModel) {
        MutableLiveData<Boolean> contentExists = viewModel.contentExists;
        TableItem contentTextArea = viewModel.contentTextArea;
        CharSequence content = contentTextArea.title.get();
        boolean exists = false;
        // Content exists when the text area holds text or an image or video was picked.
        if (content == null || StringsKt.isBlank(content)) {
            ArticleMediaPickerTableItem imagePicker = viewModel.imagePicker;
            if (imagePicker.imageUri.get() != null || imagePicker.videoUri.get() != null) {
                exists = true;
            }
        } else {
            exists = true;
        }
        // Example: content "   " is blank, so the picker is checked; with no image but a video URI
        // set, exists becomes true. Any non-blank text gives true without looking at the picker.
        contentExists.setValue(exists);
        Article2 article = viewModel.coverMedia;
        if (article != null) {
            TableItem sourceTextArea = viewModel.sourceTextArea;
            if (sourceTextArea != null && sourceTextArea.selected) {
                return;
            }
        }
        if (article != null) {
            TableItem titleTextArea = viewModel.titleTextArea;
            if (titleTextArea != null && titleTextArea.selected) {
                return;
            }
        }
        ArticleMediaPickerTableItem imagePicker = viewModel.imagePicker;
        if (imagePicker.photoUrl.get() == null && imagePicker.previewUrl.get() == null
                && Intrinsics.areEqual(article == null ? null : Boolean.valueOf(article.getCoverMedia()), Boolean.TRUE)) {
            CharSequence text = viewModel.contentTextArea.title.get();
            if (text != null) {
                StringsKt.isBlank(text);
            }
        }
    }

    public ArticleEditorViewModel(String title, ScreenContext _context, SavedStateHandle savedStateHandle) {
        // The parent class receives the root context, while this class keeps the screen context
        // itself in context.
        super(title, _context.getRootContext());
        this.context = _context;
        this.savedStateHandle = savedStateHandle;
        // mediaHelper must exist before cover is computed, because that step calls
        // isReadOnlySource on it.
        this.mediaHelper = new ReporterConfiguration(_context);
        // coverMedia and cover are null unless the context is an ArticleContext. cover holds the
        // source only when mediaHelper does not report it as read-only.
        this.coverMedia = _context instanceof ArticleContext ? ((ArticleContext) _context).getArticle() : null;
        this.cover = (!(_context instanceof ArticleContext) || this.mediaHelper.isReadOnlySource(((ArticleContext) _context).getSource())) ? null : ((ArticleContext) _context).getSource();
        // With no saved entry, contentExists starts as false. Otherwise it starts from the saved
        // Boolean, so the flag can carry across a recreated screen.
        Boolean savedValue = (Boolean) savedStateHandle.get(CONTENT_EXISTS_KEY);
        this.contentExists = new MutableLiveData<>(savedValue == null ? Boolean.FALSE : savedValue);
    }
}
