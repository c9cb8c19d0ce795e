package app.bookmarks;

import a0.a.e1;
import a0.a.l1;
import a0.a.q0;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.core.CoreLiveData;
import platform.core.context.AppContext;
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
import support.kotlin.KotlinUtils;
import support.livedata.LiveDataUtils;

import w.r.h0;
import w.u.g;
import w.u.k;

import z.n;
import z.u.b.p;
import z.u.c.j;

/**
 * View model for the bookmark list of the context's folder. The list follows searchQuery, and
 * swiping a row deletes that bookmark.
 */
public final class BookmarkViewModel extends BaseViewModel {
    public l1 job;
    public ArticleContext cellContext;
    public final AppContext context;
    public final CellStyle style;
    public final h0<String> searchQuery;
    public final SingleLiveEvent<Object> navigationEvent;
    public final z.c_2 adapter;
    public final LiveData<k<CellItem>> cells;
    public final SwipeActionCallback cellAdapter;

    public BookmarkViewModel(AppContext context, CellStyle style) {
        super();
        this.context = context;
        this.style = style;
        searchQuery = new h0<>();
        navigationEvent = new SingleLiveEvent<>();
        final class AdapterProvider extends j implements z.u.b.a {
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
        adapter = KotlinUtils.lazy(new AdapterProvider());
        // Publishes the title state before the cell list and swipe callback are built.
        setupTitle();
        LiveData data = w.i.b.e.a0(searchQuery, new w.c.a.c.a() {
            @Override
            public Object d(Object input) {
                String query = (String) input;

                // Get bookmarks.
                g.a dataSource = (query == null || z.a0.j.p(query)
                        ? BookmarkViewModel.this.context.getDatabase().bookmarkDao().getBookmarks(BookmarkViewModel.this.context.folder.getId(), BookmarkViewModel.this.context.folder.getCategory())
                        : BookmarkViewModel.this.context.getDatabase().bookmarkDao().searchBookmarks(BookmarkViewModel.this.context.folder.getId(), BookmarkViewModel.this.context.folder.getCategory(), "%" + query + "%"))
                        .b(new BookmarkCellMapper(BookmarkViewModel.this));

                return w.i.b.e.d0(dataSource, 50, null, null, null, 14);
            }
        });
        cells = data;
        // Seeds the query with null, so the first value takes the whole-folder branch rather than
        // a search.
        LiveDataUtils.set(searchQuery, null);
        Icon icon = Icon.TRASH;
        Context androidContext = context.getRoot().services.application.context;
        final class SwipeListener extends j implements p {
            @Override
            public Object g(Object first, Object second) {
                RecyclerView.b0_2 viewHolder = (RecyclerView.b0_2) first;
                // Looks up the swiped row in the current cell list. If the list is null, the row
                // is not an ArticleCell, or its context is null, the swipe does nothing.
                k<CellItem> items = BookmarkViewModel.this.cells.d();
                CellItem item;
                if (items == null) {
                    item = null;
                } else {
                    item = items.get(viewHolder.i());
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
                    KotlinUtils.launch(e1.f, q0.b_3, 0, new DeleteBookmarkTask(viewModel, articleContext, null), 2, null);
                    viewModel.navigationEvent.l(null);
                }
                return n.a;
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
        LiveDataUtils.set(mutableState, state);
        context.getUpdater().refresh();
    }

    /**
     * Dispatches an Observer view-model event through the context's core live data.
     */
    public void registerListener() {
        CoreLiveData coreLiveData = context.getCoreLiveData();
        coreLiveData.dispatch(new ViewModelEvent.Observer(ViewModelEvent.Companion));
    }
}
