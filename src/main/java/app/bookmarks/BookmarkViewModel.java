/*
 * Backs the bookmarks screen. The constructor first sets the title bar, then builds cells by
 * switching on searchQuery: each new query value swaps in a fresh paged query of the channel's
 * articles, mapped to cells through BookmarkCellMapper. Posting null to searchQuery right after
 * starts the first, unfiltered load. A swipe on a cell deletes that bookmark on the IO dispatcher
 * and keeps the swiped context in cellContext, which undoDeleteBookmark reads to restore it.
 */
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
import app.article.context.ChannelContext;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.i18n.StringKey;
import app.ui.style.IconType;
import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.feed.cell.ArticleCell;
import app.grid.spacing.BookmarksLayout;
import app.media.BaseViewModel;
import app.media.SingleLiveEvent;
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

public final class BookmarkViewModel extends BaseViewModel {
    public Job job;
    /**
     * Context of the cell swiped away most recently; written by the swipe listener, read by
     * undoDeleteBookmark, and null until the first swipe.
     */
    public ArticleContext cellContext;
    public final ScreenContext context;
    public final BookmarksLayout style;
    public final MutableLiveData<String> searchQuery;
    public final SingleLiveEvent<Object> navigationEvent;
    /**
     * Built on first access; yields a BookmarkQueryListener bound to this view model.
     */
    public final Lazy adapter;
    public final LiveData<PagedList<CellItem>> cells;
    public final SwipeActionCallback cellAdapter;

    public BookmarkViewModel(ScreenContext context, BookmarksLayout style) {
        super();
        this.context = context;
        this.style = style;
        searchQuery = new MutableLiveData<>();
        navigationEvent = new SingleLiveEvent<>();
        final class AdapterProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BookmarkQueryListener(BookmarkViewModel.this);
            }

            public AdapterProvider() {
                super(0);
            }
        }
        adapter = CoroutineUtils.lazy(new AdapterProvider());
        // Runs after style and context are assigned, since setupTitle reads both.
        setupTitle();
        LiveData data = Transformations.switchMap(searchQuery, new Function1() {
            @Override
            public Object invoke(Object input) {
                String query = (String) input;

                // Get bookmarks.
                DataSource.Factory dataSource = (query == null || StringsKt.isBlank(query)
                        ? BookmarkViewModel.this.context.getDatabase().articleDao().pagedArticlesByChannel(((ChannelContext) BookmarkViewModel.this.context).channel.getId(), ((ChannelContext) BookmarkViewModel.this.context).channel.getCategory())
                        : BookmarkViewModel.this.context.getDatabase().articleDao().pagedArticlesByChannelAndTag(((ChannelContext) BookmarkViewModel.this.context).channel.getId(), ((ChannelContext) BookmarkViewModel.this.context).channel.getCategory(), "%" + query + "%"))
                        .map(new BookmarkCellMapper(BookmarkViewModel.this));

                // Builds live paged data with a page size of 50 cells.
                return new LivePagedListBuilder(dataSource, 50).build();
            }
        });
        cells = data;
        // Emitting null triggers the switchMap above, so the unfiltered list loads before any
        // search is typed.
        AppUtils.postOrSetValue(searchQuery, null);
        IconType icon = IconType.TRASH;
        Context androidContext = context.getRootContext().platform.app.appContext;
        final class SwipeListener extends Lambda implements Function2 {
            @Override
            public Object invoke(Object first, Object second) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                // If no list is loaded yet, or the swiped row is not an ArticleCell, the chain
                // below ends with a null context and the swipe does nothing.
                PagedList<CellItem> items = BookmarkViewModel.this.cells.getValue();
                CellItem item;
                if (items == null) {
                    item = null;
                } else {
                    item = items.get(viewHolder.getAdapterPosition());
                }
                ArticleCell bookmarkCell;
                if (item instanceof ArticleCell) {
                    bookmarkCell = (ArticleCell) item;
                } else {
                    bookmarkCell = null;
                }
                ArticleContext articleContext;
                if (bookmarkCell == null) {
                    articleContext = null;
                } else {
                    articleContext = bookmarkCell.cellContext;
                }
                if (articleContext != null) {
                    BookmarkViewModel viewModel = BookmarkViewModel.this;
                    // Stores the swiped context in cellContext, then hands it to
                    // deleteBookmarkJob. navigationEvent fires with a null payload only when a
                    // delete was launched.
                    viewModel.cellContext = articleContext;
                    // Launched in GlobalScope, so the delete is not cancelled when this view model
                    // is cleared.
                    CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0, (scope, continuation) -> DeleteBookmarkJobKt.deleteBookmarkJob(viewModel, articleContext, continuation), 2, null);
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

    public void setupTitle() {
        // Bar config comes from the layout style and the localized bookmarks title.
        NavigationBarConfig state = TopBarConfig.buildConfig$default(style, context.getStrings().getString(StringKey.BOOKMARKS_TITLE), false, null, null, false, 30, null);
        AppUtils.postOrSetValue(mutableState, state);
        // hideTabBar decides whether the network client's login screen is disabled or enabled;
        // this runs on every setupTitle call.
        if (context.hideTabBar) {
            context.getNetworkClient().disableLoginScreen();
        } else {
            context.getNetworkClient().enableLoginScreen();
        }
    }

    /**
     * Publishes this screen's bar state again, so the bar shown on return is this screen's.
     */
    public void registerListener() {
        AppUtils.postOrSetValue(mutableState, mutableState.getValue());
    }

    /**
     * Puts the bookmark removed last by a swipe (cellContext) back into the bookmarks.
     */
    public void undoDeleteBookmark() {
        // Copied to a local so the coroutine restores the context seen now, even if a later swipe
        // replaces cellContext; before any swipe nothing is launched.
        ArticleContext articleContext = this.cellContext;
        if (articleContext != null) {
            CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), 0, (scope, continuation) -> UndoDeleteBookmarkJobKt.undoDeleteBookmarkJob(this, articleContext, continuation), 2, null);
        }
    }
}
