/*
 * Binds the article detail layout to an ArticleDetailViewModel. The model's style, LiveData and
 * observable values drive the web view content, toolbar counts and colours, opt-in visibility, a
 * bottom layout and the swipe-refresh state. Each source owns one bit of dirtyFlags, and change
 * callbacks and setters set that bit under the instance lock. executeBindings takes and clears the
 * bits in one step, reads only the sources whose masks match, and applies only the matching view
 * updates. Bit 0x200, set by invalidateAll, is in every mask, so a full invalidation refreshes
 * everything. A pull-to-refresh reaches onIndexChanged, which starts a refresh coroutine in the
 * view model's scope.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.android.CustomNestedScrollView;
import com.renmetix.androidcore.android.CustomSwipeRefreshLayout;
import com.renmetix.androidcore.engine.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.sciencrew.R;

import app.article.config.BookmarksConfiguration;
import app.article.context.ArticleContext;
import app.article.detail.ArticleDetailViewModel;
import app.article.detail.RefreshCoroutine;
import app.article.webview.ArticleDetailModel;
import app.article.webview.OptInModel;
import app.article.webview.ToolBarArticleStyle;
import app.feed.cell.action.CellAction;
import app.media.CoroutineExtKt;
import app.ui.AppUtils;
import app.ui.listener.RefreshListener;
import app.ui.style.StyleKey;
import app.util.CoroutineUtils;

import kotlin.Pair;

import java.util.List;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

// binding for the article detail layout; also receives the pull-to-refresh callback
public class ArticleFragmentBinding extends ArticleBindingBase
        implements RefreshListener.Callback {

    /**
     * Ten binding slots. View index 0 holds the consent_item include at slot 7, which the
     * constructor casts to optInItem. View index 1 holds the default_collapsing_navbar include at
     * slot 6, which becomes consentItem.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Views with no binding expressions, found by id and placed in slots 8 (the nested scroll
     * view) and 9 (the full-screen container).
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0, new String[]{"consent_item"},
                new int[]{7}, new int[]{R.layout.consent_item});
        INCLUDES.setIncludes(1, new String[]{"default_collapsing_navbar"},
                new int[]{6}, new int[]{R.layout.default_collapsing_navbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.nestedScrollView, 8);
        VIEW_IDS.put(R.id.fullScreenLayoutContainer, 9);
    }

    public final ToolbarBinding consentItem;
    /**
     * Created once in the constructor and attached to refresher only on a pass where bit 0x200 is
     * set.
     */
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x200 before
     * any pass runs.
     */
    public long dirtyFlags = -1;

    public ArticleFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10,
                        INCLUDES, VIEW_IDS));
    }

    private ArticleFragmentBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 8 covers the observed ids 0 to 7 handled in onFieldChange. The array
        // positions follow INCLUDES and VIEW_IDS, e.g. bindings[2] is the refresh layout and
        // bindings[8] the scroll view.
        super(bindingComponent, root, 8,
                (ArticleWebView) bindings[3],
                (SwitchItemBinding) bindings[7],
                (ConstraintLayout) bindings[0],
                (CoordinatorLayout) bindings[1],
                (ArticleToolBarView) bindings[4],
                (FrameLayout) bindings[9],
                (ConstraintLayout) bindings[5],
                (CustomNestedScrollView) bindings[8],
                (CustomSwipeRefreshLayout) bindings[2]);
        // Clears the tags mapBindings used to locate these views, as the databinding convention
        // requires once they are mapped.
        this.articleWebView.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.optInItem);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.articleToolBar.setTag(null);
        this.bottomLayout.setTag(null);
        this.consentItem = (ToolbarBinding) bindings[6];
        setContainedBinding(this.consentItem);
        this.refresher.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new RefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onIndexChanged(int val) {
        // Reads the field once, so the null check and the launch see the same model; with no model
        // the pull starts nothing.
        final ArticleDetailViewModel model = articleModel;
        if (model != null) {
            // viewModelScope ties the coroutine to the view model, so clearing the view model
            // cancels it.
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(model), CoroutineExtKt.getDispatcher(Dispatchers.INSTANCE), 0,
                    new RefreshCoroutine(model, null), 2, null);
        }
    }

    @Override
    public void executeBindings() {
        long dirty;

        // Snapshot and reset under the lock, so a bit set by a callback while this pass runs is
        // kept for the next pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        final ArticleDetailViewModel model = articleModel;

        // Defaults used when no model is bound: colours 0, flags false, models null.
        ToolBarArticleStyle toolBarStyle = null;
        Pair<List<CellAction>, List<CellAction>> toolbarData = null;
        boolean hasOptIn = false;
        boolean hasToolBar = false;
        int headerColor = 0;
        int cellColor = 0;
        int toolbarColor = 0;
        OptInModel optInModel = null;
        ArticleDetailModel actionModel = null;

        // get values
        if ((dirty & (0x300L | 0)) != 0) {
            if (model != null) {
                actionModel = model.getStyleConfig();
                toolBarStyle = model.getToolbarState();
                toolbarData = model.getAllItems();
                // Opt-in is shown only when both an opt-in value and an OPT_IN_LABEL string exist;
                // otherwise optInModel stays null.
                hasOptIn = actionModel.getOptInValue() != null
                        && actionModel.resolveString(StyleKey.OPT_IN_LABEL) != null;
                if (hasOptIn)
                    optInModel = new OptInModel(model.getContext(), model.getStyleConfig());
                hasToolBar = model.getShowBottomBar();
            }
            if (actionModel != null) {
                headerColor = actionModel.getThemeColor();
                cellColor = actionModel.getBackgroundColor();
            }
            if (toolBarStyle != null) {
                toolbarColor = toolBarStyle.getBarColor();
            }
        }

        boolean refreshEnabled = false;
        // Bit 0x8 comes from the getToolbarVisible LiveData, observed as field 3. Its value drives
        // refresher.setRefreshing, and safeUnbox turns null into false.
        if ((dirty & (0x308L | 0)) != 0) {
            // article detail loading state
            final LiveData<Boolean> refErable = model != null
                    ? model.getToolbarVisible() : null;
            // Registering on every matching pass moves observation to the current model's
            // LiveData; a null source unregisters field 3.
            updateLiveDataRegistration(3, refErable);
            refreshEnabled = ViewDataBinding.safeUnbox(refErable != null ? refErable.getValue() : null);
        }

        boolean showLoading = false;
        if ((dirty & (0x320L | 0)) != 0) {
            final ObservableBoolean scope = model != null ? model.getScope() : null;
            // Observes the ObservableBoolean as field 5, so a change sets bit 0x20 and toggles
            // bottomLayout.
            updateRegistration(5, scope);
            showLoading = scope != null ? scope.get() : false;
        }

        int articleLikes = 0;
        int articleComments = 0;
        boolean userLikes = false;
        Boolean bookmarked = null;
        ArticleContext context = null;

        // 0x347 covers the four context-based sources (0x1, 0x2, 0x4, 0x40) plus 0x300. Because of
        // that, context is always fetched on a model change, and the 0x300 block relies on it for
        // the web view and toolbar. Example: a comments update sets only 0x2, so this block
        // fetches context and runs only the 0x302 branch, and later only setNumberOfComments is
        // applied.
        if ((dirty & (0x347 | 0)) != 0) {
            context = model != null ? model.getContext() : null;
            if ((dirty & (0x301 | 0)) != 0) {
                final LiveData<Integer> likes = context != null ? context.getLikesCount() : null;
                updateLiveDataRegistration(0, likes);
                // An unset or null count becomes 0.
                articleLikes = ViewDataBinding.safeUnbox(likes != null ? likes.getValue() : null);
            }
            if ((dirty & (0x302 | 0)) != 0) {
                final LiveData<Integer> comments = context != null ? context.getCommentsCount() : null;
                updateLiveDataRegistration(1, comments);
                articleComments = ViewDataBinding.safeUnbox(comments != null ? comments.getValue() : null);
            }
            if ((dirty & (0x304 | 0)) != 0) {
                final LiveData<Boolean> likes = context != null ? context.getLiked2() : null;
                updateLiveDataRegistration(2, likes);
                userLikes = ViewDataBinding.safeUnbox(likes != null ? likes.getValue() : null);
            }
            if ((dirty & (0x340 | 0)) != 0) {
                final BookmarksConfiguration bookmarksConfig = context != null ? context.getLikeManager() : null;
                final LiveData<Boolean> bookmarksData = bookmarksConfig != null ? bookmarksConfig.getBookmarked() : null;
                updateLiveDataRegistration(6, bookmarksData);
                // Kept boxed, so null reaches setBookmarked when no value is known, unlike the
                // likes and comments values, which fall back to false or 0.
                bookmarked = bookmarksData != null ? bookmarksData.getValue() : null;
            }
        }

        String articleHtml = null;
        // Bit 0x80 belongs to the getHtml LiveData, observed as field 7; its handler below carries
        // the name Title but serves this source.
        if ((dirty & (0x380L | 0)) != 0) {
            final LiveData<String> htmlData = (model != null) ? model.getHtml() : null;
            updateLiveDataRegistration(7, htmlData);
            articleHtml = htmlData != null ? htmlData.getValue() : null;
        }

        // Runs only on a model change or an invalidation, using the values gathered in the 0x300
        // and 0x347 blocks.
        if ((dirty & 0x300L) != 0) {
            articleWebView.setArticleContext(context);
            optInItem.setSettingModel(optInModel);
            AppUtils.setVisible(optInItem.consentLayout, hasOptIn);
            optInItem.setActionModel(actionModel);
            // A new ColorDrawable on each such pass; a colour of 0 gives a transparent background.
            contentLayout.setBackground(new ColorDrawable(cellColor));
            articleToolBar.setBackground(new ColorDrawable(toolbarColor));
            AppUtils.setVisible(articleToolBar, hasToolBar);
            // toolbar actions
            AppUtils.bindToolBar(articleToolBar, context, toolbarData, toolBarStyle);
            consentItem.setViewModel(model);
            AppUtils.setRefreshColor(refresher, headerColor);
        }
        if ((dirty & 0x380L) != 0) {
            articleWebView.setHtml(articleHtml);
        }
        if ((dirty & 0x340L) != 0) {
            // article bookmark status
            articleToolBar.setBookmarked(bookmarked);
        }
        if ((dirty & 0x304L) != 0) {
            // article likes
            articleToolBar.setLiked(userLikes);
        }
        if ((dirty & 0x302L) != 0) {
            // article comments
            articleToolBar.setNumberOfComments(articleComments);
        }
        if ((dirty & 0x301L) != 0) {
            // article likes
            articleToolBar.setNumberOfLikes(articleLikes);
        }
        if ((dirty & 0x320L) != 0) {
            // visibility
            AppUtils.setVisible(bottomLayout, showLoading);
        }
        // listeners
        if ((dirty & 0x200L) != 0) {
            refresher.setOnRefreshListener(refreshListener);
        }
        if ((dirty & 0x308L) != 0) {
            refresher.setRefreshing(refreshEnabled);
        }
        // Included bindings run their own pending work at the end of every pass. Bit 0x10
        // (optInItem) is in none of the masks above, so an optInItem change has its effect only
        // through this step.
        consentItem.executePendingBindings();
        optInItem.executePendingBindings();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observed field id to its dirty bit: 0 likes 0x1, 1 comments 0x2, 2 liked 0x4,
        // 3 toolbar visible 0x8, 4 optInItem 0x10, 5 scope 0x20, 6 bookmarked 0x40, 7 html 0x80.
        // Any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeArticleModelLikesCountLiveData((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeArticleModelCommentsCountLiveData((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeArticleModelLiked2LiveData((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeArticleModelToolbarVisibleLiveData((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeOptInItem((SwitchItemBinding) object, fieldId);
            case 5 :
                return onChangeArticleModelScope((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeArticleModelLikeManagerBookmarked((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeArticleModelTitleLiveData((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, a change of the whole value, marks the bit and returns true. Any other
     * property id returns false, so no rebind follows. The handlers below repeat this pattern with
     * their own bits.
     */
    private boolean onChangeArticleModelLikesCountLiveData(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelCommentsCountLiveData(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelLiked2LiveData(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelToolbarVisibleLiveData(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOptInItem(SwitchItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelScope(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelLikeManagerBookmarked(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeArticleModelTitleLiveData(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        consentItem.setLifecycleOwner(lifecycleOwner);
        optInItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one this layout accepts; any other id is reported as not set.
        if (2 == variableId) {
            setArticleModel((ArticleDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArticleModel(@Nullable ArticleDetailViewModel article) {
        this.articleModel = article;
        synchronized(this) {
            // Bit 0x100 feeds every block keyed on 0x300, so a new model makes the next pass
            // re-read all sources and re-register observers on the new model's LiveData.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit, or if either included binding has pending
        // work.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (consentItem.hasPendingBindings()) {
            return true;
        }
        if (optInItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x200 is part of every mask in executeBindings, so any
            // other bits would be redundant once it is set.
            dirtyFlags = 0x200L;
        }
        consentItem.invalidateAll();
        optInItem.invalidateAll();
        requestRebind();
    }
}
