/*
 * Backs a profile list screen. A paging source factory tied to the view model scope supplies
 * BasicProfile pages, which are wrapped as ProfileItem cells, and LiveData flags follow the
 * current data source. The constructor must create dataSourceFactory before isRefreshing, isEmpty
 * and cellPages, since all three read it. applyStyle turns the params' style map into a top bar
 * config, adds the article bar button and publishes the result through mutableState.
 */
package app.profile.basic;

import androidx.lifecycle.LiveData;

import app.articleinfo.likes.ItemPagingSourceFactory;
import app.article.context.ArticleContext;
import app.article.context.ProfileContext2;
import app.feed.model.BasicProfile;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.navbar.button.BarButton.ArticleBar;
import app.grid.CellItem;
import app.grid.profile.ProfileItem;
import app.profile.list.ProfileListScreen;
import app.json.JsonMapKt;
import app.media.BaseViewModel;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import java.util.Map;

import androidx.lifecycle.Transformations;
import androidx.paging.PagedList;

import kotlin.jvm.internal.Lambda;
import androidx.arch.core.util.Function;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.LivePagedListBuilder;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * View model that shows a basic profile as a paged list of cell items.
 */
public final class BasicProfileViewModel extends BaseViewModel {

  public final ArticleContext appContext;
  public final Map<String, Object> params;

  /**
   * Holds the ArticleBar button, created on first use by ArticleBarInitializer, so every
   * applyStyle call appends the same instance.
   */
  public final Lazy styleSource;

  public Boolean hasLoaded;

  public BasicProfileViewModel(ArticleContext context,
                               Map<String, ? extends Object> params) {
    super();
    this.appContext = context;
    this.params = (Map<String, Object>) params;

    styleSource = CoroutineUtils.lazy(new ArticleBarInitializer());

    dataSourceFactory = new ItemPagingSourceFactory(context,
        ViewModelKt.getViewModelScope(this));

    // Mirrors the context's liked LiveData, passing on a value only when it differs from the last
    // one.
    isLoading = Transformations.distinctUntilChanged(context.getLiked());

    // switchMap follows whichever data source the factory currently publishes, so once a new
    // source replaces the old one the flag comes from the new source. TransformFunction index 0
    // reads the source's loading flag, and index 1 below reads its empty flag.
    isRefreshing = Transformations.switchMap(dataSourceFactory.liveData,
        new TransformFunction<>(0));

    isEmpty = Transformations.switchMap(dataSourceFactory.liveData,
        new TransformFunction<>(1));

    // Each profile becomes a cell item
    cellPages = new LivePagedListBuilder(dataSourceFactory.map(new Function() {
      @Override
      public Object apply(Object obj) {
        BasicProfile d2 = (BasicProfile) obj;
        ProfileContext2 profileContext = new ProfileContext2(d2,
            BasicProfileViewModel.this.appContext);
        return new ProfileItem(profileContext);
      }
    }), new PagedList.Config.Builder().setPageSize(25).setEnablePlaceholders(false).setInitialLoadSizeHint(100).build()
        ).build();
  }

  public final LiveData<Boolean> isLoading;
  public final LiveData<Boolean> isRefreshing;
  public final LiveData<Boolean> isEmpty;

  /**
   * Pages hold 25 items and the first load asks for 100, which is four pages. Placeholders are
   * off, so the list only counts loaded items.
   */
  public final LiveData<PagedList<CellItem>> cellPages;
  public final ItemPagingSourceFactory dataSourceFactory;

  // Lazily creates the article bar button for the current context
  private final class ArticleBarInitializer extends Lambda implements Function0 {

    ArticleBarInitializer() {
      super(0);
    }

    @Override
    public Object invoke() {
      return new ArticleBar(BasicProfileViewModel.this.appContext);
    }
  }

  public void applyStyle()  {
    NavigationBarConfig config = TopBarConfig.buildConfig$default(
        createStyleContext(), appContext.getSummary(),
        false, null, null, false, 28, null);

    // Append the article bar button to the end buttons
    NavigationBarConfig newConfig = NavigationBarConfig.copy$default(config,
        null, null, null,
        false,
        CollectionsKt.plus(config.buttons, CoroutineUtils.listOf((ArticleBar) styleSource.getValue())),
        null, false, null, null, null,
        false,
        2031);

    AppUtils.postOrSetValue(mutableState, newConfig);

  }

  /**
   * A null params map gives a null style. Otherwise the "style" entry of params is decoded as a
   * Map and passed, with the article context, to ProfileListScreen.
   */
  public final ProfileListScreen createStyleContext() {
    Map<String, Object> params = this.params;
    return new ProfileListScreen(this.appContext,
        (params == null) ? null : JsonMapKt.getJsonAt(params, "style", false, 2).decode(Map.class, true));
  }
}
