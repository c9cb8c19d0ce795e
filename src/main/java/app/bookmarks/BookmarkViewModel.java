package app.bookmarks;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreLiveData;
import app.article.context.ScreenContext;
import app.article.context.ArticleContext;
import platform.core.screen.ScreenState;
import platform.core.screen.ScreenStates;
import app.i18n.StringKey;
import platform.core.theme.Icon;
import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.feed.cell.ArticleCell;
import platform.ui.cells.ContextCell;
import platform.ui.style.CellStyle;
import app.media.BaseViewModel;
import app.media.SingleLiveEvent;
import platform.viewmodel.ViewModelEvent;
import app.util.CoroutineUtils;
import app.ui.AppUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * View model for the bookmark list of the context's folder. The list follows searchQuery, and
 * swiping a row deletes that bookmark.
 */
public final class BookmarkViewModel extends BaseViewModel {
    public Job job;
    public ArticleContext cellContext;
    public final ScreenContext context;
    public final CellStyle style;
    public final MutableLiveData<String> searchQuery;
    public final SingleLiveEvent<Object> navigationEvent;
    public final Lazy adapter;
    public final LiveData<PagedList<CellItem>> cells;
    public final SwipeActionCallback cellAdapter;

    public BookmarkViewModel(ScreenContext context, CellStyle style) {
        super();
        this.context = context;
        this.style = style;
        searchQuery = new MutableLiveData<>();
        navigationEvent = new SingleLiveEvent<>();
        final class AdapterProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BookmarksAdapter(BookmarkViewModel.this);
            }

            public AdapterProvider() {
                super(0);
            }
        }
        // The adapter is created on first access, not at construction, and holds a reference back
        // to this view model.
        adapter = CoroutineUtils.lazy(new AdapterProvider());
        // Publishes the title state before the cell list and swipe callback are built.
        setupTitle();
        LiveData data = Transformations.switchMap(searchQuery, new Function1() {
            @Override
            public Object invoke(Object input) {
                String query = (String) input;

                // Get bookmarks.
                DataSource.Factory dataSource = (query == null || StringsKt.isBlank(query)
                        ? BookmarkViewModel.this.context.getDatabase().bookmarkDao().getBookmarks(BookmarkViewModel.this.context.folder.getId(), BookmarkViewModel.this.context.folder.getCategory())
                        : BookmarkViewModel.this.context.getDatabase().bookmarkDao().searchBookmarks(BookmarkViewModel.this.context.folder.getId(), BookmarkViewModel.this.context.folder.getCategory(), "%" + query + "%"))
                        .map(new BookmarkCellMapper(BookmarkViewModel.this));

                return new LivePagedListBuilder(dataSource, 50).build();
            }
        });
        cells = data;
        // Seeds the query with null, so the first value takes the whole-folder branch rather than
        // a search.
        AppUtils.postOrSetValue(searchQuery, null);
        Icon icon = Icon.TRASH;
        Context androidContext = context.getRoot().services.application.context;
        final class SwipeListener extends Lambda implements Function2 {
            @Override
            public Object invoke(Object first, Object second) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                // Looks up the swiped row in the current cell list. If the list is null, the row
                // is not an ArticleCell, or its context is null, the swipe does nothing.
                PagedList<CellItem> items = BookmarkViewModel.this.cells.getValue();
                CellItem item;
                if (items == null) {
                    item = null;
                } else {
                    item = items.get(viewHolder.getAdapterPosition());
                }
                ContextCell bookmarkCell;
                if (item instanceof ArticleCell) {
                    bookmarkCell = (ArticleCell) item;
                } else {
                    bookmarkCell = null;
                }
                ArticleContext articleContext;
                if (bookmarkCell == null) {
                    articleContext = null;
                } else {
                    articleContext = bookmarkCell.context;
                }
                if (articleContext != null) {
                    BookmarkViewModel viewModel = BookmarkViewModel.this;
                    // Stores the swiped context in cellContext, then hands it to
                    // DeleteBookmarkTask. navigationEvent fires with a null payload only when a
                    // delete was launched.
                    viewModel.cellContext = articleContext;
                    CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0, new DeleteBookmarkTask(viewModel, articleContext, null), 2, null);
                    viewModel.navigationEvent.setValue(null);
                }
                return Unit.INSTANCE;
            }

            public SwipeListener() {
                super(2);
            }
        }
        cellAdapter = new SwipeActionCallback(icon, androidContext, 0, -65536, new SwipeListener(), 4);
    }

    /**
     * Builds the screen title from the BOOKMARKS_TITLE string. The state is published before the
     * refresh is requested, so the refresh runs after the new title is set.
     */
    public void setupTitle() {
        ScreenState state = ScreenStates.create(style, context.getStrings().get(StringKey.BOOKMARKS_TITLE), false, null, null, false, 30, null);
        AppUtils.postOrSetValue(mutableState, state);
        context.getUpdater().refresh();
    }

    /**
     * Dispatches an Observer view-model event through the context's core live data.
     */
    public void registerListener() {
        CoreLiveData coreLiveData = context.getCoreLiveData();
        coreLiveData.postCommand(new ViewModelEvent.Observer(ViewModelEvent.Companion));
    }
}
