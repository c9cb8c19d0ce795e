package app.article.context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.alert.AlertPresenter;
import app.analytics.Analytics;
import app.article2.Channel;
import app.article2.Comment2;
import app.article2.ContactProfile;
import app.article2.Conversation;
import app.article2.ProfileCollection;
import app.cache.font.FontLookup;
import app.content.navigation.ContentNavigation;
import app.core.AppComponent;
import app.core.CoreApplicationModel;
import app.core.CoreLiveData;
import app.feed.model.BasicProfile;
import app.i18n.Translator;
import app.network.ConditionMatcher;
import app.remoteconfig.RemoteConfig;
import app.section.UserProfile;
import app.section.UserProfileRepository;
import app.cache.taxonomy.TaxonomyIndex;
import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable;
import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;
import com.renmetix.androidcore.engine.database.CoreDatabase;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;

/**
 * One link of the chain of contexts (root, channel, article, ...) that every screen and cell
 * carries. The services a context hands out come from the app's {@link AppComponent}, reached
 * through the root {@link PlatformContext}.
 */
public class ScreenContext {
    /**
     * The enclosing context, or null for the root.
     */
    public final ScreenContext parent;
    /**
     * Whether the screen of this context keeps the tab bar hidden.
     */
    public boolean hideTabBar;
    /**
     * Whether the screen was opened directly (deep link, push, bar button) rather than from a
     * list.
     */
    public boolean openedDirectly;

    // Held by the root only: the translator is built once per remote config.
    private Translator layoutOptions;
    private TabBarController tabBarController;
    private MutableLiveData<ContextType> type;

    public ScreenContext(ScreenContext parent) {
        this.parent = parent;
    }

    /**
     * Rebuilds the chain a {@link #toParcelable()} wrote, under the given root. A null parcelable
     * gives null; a ROOT entry, and a missing parent, stand for {@code root}.
     */
    public static ScreenContext fromParcelable(ContextParcelable parcelable, PlatformContext root) {
        if (parcelable == null) return null;
        if (parcelable.getType() == ContextType.ROOT) return root;
        ScreenContext parent = parcelable.getParentContext() == null
                ? root : fromParcelable(parcelable.getParentContext(), root);
        Object data = parcelable.getData();
        ScreenContext context;
        switch (parcelable.getType()) {
            case CHANNEL:
            case SECONDARY_CHANNEL:
                context = new ChannelContext((Channel) data, parent);
                break;
            case ARTICLE:
                context = ArticleContext.create((ArticleDetail) data, parent);
                break;
            case COMMENT:
                CommentContextParcelable comment = (CommentContextParcelable) parcelable;
                CommentContext commentContext = new CommentContext(comment.getComment(), comment.getProfile(), parent);
                // CommentContext writes its edited flag into this slot.
                commentContext.edited = comment.getScrollToLastComment();
                context = commentContext;
                break;
            case COMPONENT:
                context = new ComponentContext(parent);
                break;
            case CONVERSATION:
                context = new ConversationContext((Conversation) data, parent);
                break;
            case PROFILE:
                context = new ProfileContext((ContactProfile) data, parent);
                break;
            case PROFILE_COLLECTION:
                ProfileCollection collection = (ProfileCollection) data;
                // A birthday collection was written by a BirthdayContext, which adds no field of
                // its own; its only creator shows the badge.
                context = collection.getType() == app.article2.CollectionType.BIRTHDAYS
                        ? new BirthdayContext(collection, parent, true)
                        : new CollectionContext(collection, parent);
                break;
            case BASIC_PROFILE:
                context = new ProfileContext2((BasicProfile) data, parent);
                break;
            default:
                context = new ScreenContext(parent);
                break;
        }
        context.hideTabBar = parcelable.getRendererShouldHideTabBar();
        return context;
    }

    /**
     * A plain screen has no payload; subclasses write their own type and payload.
     */
    public ContextParcelable toParcelable() {
        return new ContextParcelable(ContextType.SCREEN, null,
                this.parent == null ? null : this.parent.toParcelable(), this.hideTabBar);
    }

    /**
     * The serialized chain, as the navigation hands it to the next screen.
     */
    public final ContextParcelable contextId() {
        return toParcelable();
    }

    /**
     * Whether {@code other} stands for the same thing; subclasses compare their payload.
     */
    public boolean equalsContext(ScreenContext other) {
        return other == this;
    }

    public String getSummary() {
        return null;
    }

    public LiveData<String> getSubtitle() {
        return null;
    }

    public boolean shouldShowBadge() {
        return false;
    }

    /**
     * The badge text, or null when the context has no badge.
     */
    public LiveData<String> getBadgeCount() {
        return null;
    }

    /**
     * The type this context writes into its parcelable, as the remote config matches it.
     */
    public final LiveData<ContextType> getType() {
        if (type == null) {
            type = new MutableLiveData<>(toParcelable().getType());
        }
        return type;
    }

    /**
     * The root of the chain.
     */
    public final PlatformContext getRootContext() {
        ScreenContext context = this;
        while (context.parent != null) {
            context = context.parent;
        }
        if (!(context instanceof PlatformContext)) {
            throw new IllegalStateException("The context chain has no PlatformContext root");
        }
        return (PlatformContext) context;
    }

    private AppComponent components() {
        return getRootContext().platform.app;
    }

    /** The scheduled inserts (polls, surveys, quizzes, ads) that screens place in their feeds. */
    public final app.cache.schedule.ScheduleInserts getInsertManager() {
        return components().schedule;
    }

    /** The timeline client, which loads and refreshes the articles of channels. */
    public final app.article.timeline.TimelineClient getLocationProvider() {
        return components().timelineClient;
    }

    public final CoreDatabase getDatabase() {
        return components().database;
    }

    /**
     * The application's Android context.
     */
    public final android.content.Context getAndroidContext() {
        return components().appContext;
    }

    public final android.content.Context getAppContext() {
        return getAndroidContext();
    }

    /**
     * The app model, which runs refreshes, login and the clients built on it.
     */
    public final CoreApplicationModel getNetworkClient() {
        return components().appModel;
    }

    /**
     * The store of the user's access token; its live data emits the token of each session.
     */
    public final app.auth.AuthTokenStore getAccountStore() {
        return components().accessTokenRepository;
    }

    public final CoreApplicationModel dataManager() {
        return getNetworkClient();
    }

    public final CoreApplicationModel getAppModel() {
        return getNetworkClient();
    }

    /**
     * A navigator working from the root of this chain.
     */
    public final ContentNavigation createPresenter() {
        return new ContentNavigation(getRootContext());
    }

    public final ContentNavigation getPresenter() {
        return createPresenter();
    }

    /**
     * The remote config the root was built with.
     */
    public final RemoteConfig getLayoutState() {
        return getRootContext().platform.remoteConfig;
    }

    public final RemoteConfig getRemoteConfig() {
        return getLayoutState();
    }

    /**
     * The translator of the remote config, built once by the root.
     */
    public final Translator getLayoutOptions() {
        ScreenContext root = getRootContext();
        if (root.layoutOptions == null) {
            root.layoutOptions = getLayoutState().createLocalization();
        }
        return root.layoutOptions;
    }

    // The same translator under the names its callers use.
    public final Translator getLocalizer() { return getLayoutOptions(); }
    public final Translator localizer() { return getLayoutOptions(); }
    public final Translator localize() { return getLayoutOptions(); }
    public final Translator localization() { return getLayoutOptions(); }
    public final Translator strings() { return getLayoutOptions(); }
    public final Translator getStrings() { return getLayoutOptions(); }
    public final Translator getTranslator() { return getLayoutOptions(); }
    public final Translator getMessages() { return getLayoutOptions(); }
    public final Translator getLanguage() { return getLayoutOptions(); }
    public final Translator getLabels() { return getLayoutOptions(); }

    /**
     * Evaluates remote-config conditions against the current user and window.
     */
    public final ConditionMatcher getConditionEvaluator() {
        return getRootContext().platform.conditions;
    }

    public final ConditionMatcher getSettings() {
        return getConditionEvaluator();
    }

    public final Analytics getAnalytics() {
        return components().analytics;
    }

    public final Analytics analytics() {
        return getAnalytics();
    }

    public final Analytics getSettingsStore() {
        return getAnalytics();
    }

    public final AlertPresenter getAlertPresenter() {
        return components().alerts;
    }

    public final AlertPresenter alerts() {
        return getAlertPresenter();
    }

    public final AlertPresenter getFeedCache() {
        return getAlertPresenter();
    }

    public final CoreLiveData getCoreLiveData() {
        return components().coreLiveData;
    }

    public final CoreLiveData coreLiveData() {
        return getCoreLiveData();
    }

    /**
     * The fonts of the app's resources.
     */
    public final FontLookup getPreferences() {
        return components().fontResources;
    }

    /**
     * The signed-in user's profile as stored, observed.
     */
    public final LiveData<UserProfile> getRecordLiveData() {
        return components().userProfileRepository.getResultLiveData();
    }

    /**
     * The signed-in user's profile, or null.
     */
    public final UserProfile getCurrentRecord() {
        return getRecordLiveData().getValue();
    }

    public final UserProfile getUserProfile() {
        return getCurrentRecord();
    }

    public final UserProfile getCurrentUser() {
        return getCurrentRecord();
    }

    public final UserProfile getUserSession() {
        return getCurrentRecord();
    }

    /**
     * Where the signed-in user's profile is stored.
     */
    public final UserProfileRepository getProfileStore() {
        return components().userProfileRepository;
    }

    /**
     * The taxonomy (tags with their types and labels), or null before it is loaded.
     */
    public final TaxonomyIndex getTaxonomy() {
        return components().taxonomyRepository.getIndex();
    }

    /**
     * Shows and hides the tab bar; one controller serves the whole chain.
     */
    public final TabBarController getTabBarController() {
        ScreenContext root = getRootContext();
        if (root.tabBarController == null) {
            root.tabBarController = new TabBarController();
        }
        return root.tabBarController;
    }
}
