/*
 * Holds the state behind an article screen: it keeps the article context and the optional
 * navigation parameters, and derives a style model from their "style" entry. On buildToolbar it
 * publishes a top-bar configuration to the mutableState inherited from BaseViewModel. The title
 * falls back through the parameters, the parent channel and the article. A bookmark button is
 * added when the article allows bookmarking outside the bookmarks channel, and the article's
 * hideTabBar flag switches the network client's login screen.
 */
package app.article;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.feed.cell.action.ActionType;
import app.json.JsonMapKt;
import app.article2.Channel;
import app.article.context.ArticleContext;
import app.article.config.BookmarksToggleCoroutine;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.article.context.ChannelContext;
import app.navbar.button.BarButton;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.ui.style.IconType;
import app.article.webview.ArticleDetailModel;
import app.article.detail.datasource.ArticlePagingFactory;
import app.media.BaseViewModel;
import app.ui.AppUtils;

import java.util.Map;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArticleViewModel extends BaseViewModel {
    public ArticlePagingFactory pagingSourceFactory;
    public LiveData<PagedList<ArticleContext>> articles;
    public ArticleContext currentArticle;
    public final ArticleContext articleContext;
    /**
     * Parsed navigation parameters; null when none were passed, and every read below checks for
     * that.
     */
    public final Map<String, Object> params;
    public final ArticleDetailModel styleContext;

    public ArticleViewModel(ArticleContext articleContext, Map<String, ? extends Object> map) {
        super();
        Intrinsics.checkNotNullParameter(articleContext, "context");
        this.articleContext = articleContext;
        this.params = (Map<String, Object>) map;
        // The style model gets null when there are no parameters; otherwise the "style" entry is
        // read as a map.
        this.styleContext = new ArticleDetailModel(articleContext, map == null ? null : JsonMapKt.getJsonAt(map, "style", false, 2).getAs(Map.class, true));
    }

    public void buildToolbar() {
        ArticleDetailModel articleDetailModel = this.styleContext;
        Map<String, Object> map = this.params;
        String str = null;
        String title = map == null ? null : JsonMapKt.getJsonAt(map, "title", false, 2).getAs(String.class, true);
        // Only a parent that is a ChannelContext supplies a fallback title and a channel category.
        ChannelContext channelContext = this.articleContext.parent instanceof ChannelContext ? (ChannelContext) this.articleContext.parent : null;
        // Title order: the "title" parameter, then the channel summary, then the article summary,
        // then its cached title; e.g. with no parameters and a non-channel parent, the article
        // summary is tried first.
        if (title == null) {
            title = channelContext == null ? null : channelContext.getSummary();
        }
        if (title == null) {
            title = this.articleContext.getSummary();
            if (title == null) {
                title = this.articleContext.getCachedTitle();
            }
        }
        NavigationBarConfig buildConfig = TopBarConfig.buildConfig$default(articleDetailModel, title, false, null, null, false, 30, null);
        Channel channel = channelContext == null ? null : channelContext.channel;
        if (channel != null) {
            str = channel.getCategory();
        }
        // The bookmarks channel and articles that cannot be bookmarked get the plain bar; str
        // stays null when there is no channel, so areEqual is false there.
        if (Intrinsics.areEqual(str, "bookmarks_channel") || !this.articleContext.canPerform(ActionType.BOOKMARK)) {
            AppUtils.postOrSetValue(this.mutableState, buildConfig);
        } else {
            // Each click launches a coroutine in viewModelScope that toggles the bookmark through
            // the article's like manager, so pending work is cancelled with the view model.
            final class BookmarkClickAction extends Lambda implements Function1 {
                public BookmarkClickAction() {
                    super(1);
                }

                @Override // Function1
                public Object invoke(Object obj) {
                    View view = (View) obj;
                    Intrinsics.checkNotNullParameter(view, "view");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(ArticleViewModel.this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new BookmarksToggleCoroutine(ArticleViewModel.this.articleContext.getLikeManager()).invoke(continuation));
                    return Unit.INSTANCE;
                }
            }
            // copy keeps the built bar and replaces only its button list with the existing buttons
            // plus the bookmark button.
            NavigationBarConfig withBookmark = NavigationBarConfig.copy$default(buildConfig, null, null, null, false,
                    CollectionsKt.plus(buildConfig.buttons,
                    new BarButton.TitledButton(IconType.BOOKMARKS, null, "bookmarks", new BookmarkClickAction(), null, false, null, false, 242)), null,
                    false, null, null, null, false, 2031);
            AppUtils.postOrSetValue(this.mutableState, withBookmark);
        }
        // The login screen is disabled for articles that hide the tab bar and enabled for all
        // others, on both toolbar branches.
        if (this.articleContext.hideTabBar) {
            this.articleContext.getNetworkClient().disableLoginScreen();
        } else {
            this.articleContext.getNetworkClient().enableLoginScreen();
        }
    }
}
