/*
 * Backs a paged article list built on MagazineViewModel. Article cells get a click handler only on
 * tablets. A click stores the clicked ArticleContext in cellItems and marks the matching row as
 * active, for a list shown beside its selected article. activeContext follows the paged cells and
 * yields the context of the first article cell. The navigation bar and the layout both come from a
 * RowsScreen built from the channel context and params.
 */
package app.ui.articlelist;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.PageType;
import app.article.context.ArticleContext;
import app.article.context.ChannelContext;
import app.article.context.ScreenContext;
import app.feed.model.ArticleWithProfiles;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.ui.style.StyleBase;
import app.grid.CellItem;
import app.feed.cell.ArticleCell;
import app.feed.cell.ArticleListRowItem;
import app.grid.spacing.MagazineLayout;
import app.grid.spacing.RowsScreen;
import app.json.JsonMapKt;
import app.content.magazine.MagazineViewModel;
import app.util.CoroutineUtils;
import com.ortec.sciencrew.R;
import app.ui.AppUtils;

import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;
import androidx.paging.PagedList;

// Content view model for a list of articles
public final class ArticleListPage extends MagazineViewModel {

  public final boolean isTablet;
  public final PageType pageType = PageType.ARTICLE_LIST;

  /**
   * Holds the last clicked article context; it starts null, so no article is selected at first.
   */
  public final MutableLiveData<ArticleContext> mutableCellItems;
  public final LiveData<ArticleContext> cellItems;

  public final KFunction<Unit> onClickHandler;

  public final MagazineLayout layout;
  /** The page's layout, under the name the master-detail binding reads its separator colour from. */
  public final MagazineLayout contentContext;

  public final Lazy<NavigationBarConfig> navBarLazy;

  public final LiveData<ScreenContext> activeContext;
  public boolean isEditing;

  public ArticleListPage(ChannelContext context, Map<String, ?> params) {

    super(context, params);
    // Read from a boolean resource, so it can differ by device configuration, but it is fixed for
    // this view model's life.
    isTablet = context.getRootContext().platform.app.appContext.getResources().getBoolean(R.bool.isTablet);
    MutableLiveData<ArticleContext> mutableCellItems = new MutableLiveData<>(null);
    this.mutableCellItems = mutableCellItems;
    this.cellItems = mutableCellItems;

    // Wraps onClick as a two-argument function, so cells can call it with the view and the clicked
    // context. The view is null-checked but not passed on.
    final class OnClickReference extends FunctionReference implements Function2 {
      OnClickReference(ArticleListPage page) {
        super(2, page, ArticleListPage.class, "onClick",
            "onClick(Landroid/view/View;Lcom/example/androidcore/engine/context/Context;)V", 0);
      }

      // FunctionReference is a raw Function, so the two-argument call arrives untyped here.
      @Override
      public Object invoke(Object view, Object clickedContext) {
        return invoke((View) view, (ScreenContext) clickedContext);
      }

      public Unit invoke(View view, ScreenContext clickedContext) {
        Intrinsics.checkNotNullParameter(view, "p0");
        Intrinsics.checkNotNullParameter(clickedContext, "p1");
        ((ArticleListPage) receiver).onClick(clickedContext);
        return Unit.INSTANCE;
      }
    }

    // Clicks on cells are only handled on tablets
    KFunction<Unit> onClickHandler = null;
    if (isTablet) {
      onClickHandler = new OnClickReference(this);
    }

    // Stays null on phones, so createArticleContextCellItem hands null to the cell as its click
    // function.
    this.onClickHandler = onClickHandler;
    MagazineLayout layout = new RowsScreen(context, params);
    this.layout = layout;
    this.contentContext = layout;

    // Lazy, so the bar is built on the first getNavigationBarConfig call. A "title" string in params wins over
    // the context summary.
    this.navBarLazy = CoroutineUtils.lazy(new Function0<NavigationBarConfig>() {
      public final NavigationBarConfig invoke() {
        String title = params == null? null : JsonMapKt.toJsonAt(params, "title", false, 2).cast(String.class, true);
        // The RowsScreen layout serves as the bar's style source; without a title in params, the
        // channel's summary is used.
        return TopBarConfig.buildConfig$default(ArticleListPage.this.layout, title == null? context.getSummary() : title, true, null, null, false, 28, null);
      }
    });
    // Recomputed whenever cells emits a new paged list. The first article cell in list order wins,
    // and a list with no article cell gives null.
    activeContext = AppUtils.mapLiveData(cells, new Function1<PagedList<CellItem>, ScreenContext>() {
      public final ScreenContext invoke(PagedList<CellItem> cellItems) {
        Intrinsics.checkNotNullParameter(cellItems, "cellItems");
        CellItem source = null;
        for (CellItem cellItem : (Iterable<CellItem>) cellItems) {
          if (cellItem.getContext() instanceof ArticleContext) {
            source = cellItem;
            break;
          }
        }
        boolean editing = isEditing;
        return source != null? source.getContext() : null;
      }
    });
  }

  @Override
  public ArticleCell createArticleContextCellItem(ArticleWithProfiles articleSourceTagsProfile, StyleBase style) {
    Intrinsics.checkNotNullParameter(articleSourceTagsProfile, "articleSourceTagsProfile");
    Intrinsics.checkNotNullParameter(style, "style");
    // The KFunction is passed on through an unchecked cast to Function2; it is null on phones.
    return ArticleContext.createFromArticle(articleSourceTagsProfile, magazineContext).createStyle(style, null, (Function2) onClickHandler);
  }

  public final void onClick(ScreenContext cellContext) {
    // Copies the page's tab-bar setting onto the clicked context before publishing it.
    cellContext.hideTabBar = magazineContext.hideTabBar;
    // Only ArticleContext values may arrive here; any other context fails this cast.
    AppUtils.postOrSetValue(mutableCellItems, (ArticleContext)cellContext);
    PagedList<CellItem> cellList = (PagedList<CellItem>) cells.getValue();
    // If cells has no value yet, no rows are updated.
    if (cellList != null) {
      for (CellItem cell : (Iterable<CellItem>) cellList) {
        if (!(cell instanceof ArticleListRowItem)) {
          cell = null;
        }
        ArticleListRowItem row = (ArticleListRowItem)cell;
        if (row == null) continue;
        // Each row whose context equals the clicked one becomes active and every other row becomes
        // inactive. With distinct contexts, one row is highlighted at a time.
        AppUtils.postOrSetValue(row.activeState, Intrinsics.areEqual(row.context3, cellContext));
      }
    }
  }

  @Override
  public NavigationBarConfig getNavigationBarConfig() {
    // The first call runs the lazy block and later calls return the same config.
    return (NavigationBarConfig)navBarLazy.getValue();
  }

  @Override
  public PageType getSession() {
    return pageType;
  }

  @Override
  public MagazineLayout getStyle() {
    return layout;
  }
}
