/*
 * Resolves the comments layout into the thirteen views and included bindings held by
 * GridScreenBinding2 and this class. It keeps them in step with a CommentsViewModel and its
 * MentionsModel. Six LiveData are observed in slots 0 to 5, each marking its own dirty bit, and
 * setting the view model marks 0x40. executeBindings copies and clears the bits under the lock and
 * applies only the blocks whose mask they reach. The refresh and send listeners are created once,
 * registered on the first full pass, and retargeted to the current view model whenever it changes.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedGridView;

import app.comments.CommentsViewModel;
import app.comments.CommentsViewModel2;
import app.comments.SendCommentCoroutineKt;
import app.grid.CellItem;
import app.grid.spacing.EmptyStateLayout;
import app.mention.search.MentionsModel;
import app.ui.AppUtils;
import app.ui.style.StyleKey;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Binds a CommentsViewModel to the comments screen: the paged comments with pull-to-refresh, the
 * mention suggestions over the input while a mention is typed, the input (its hint and the text
 * the view model puts in it) and the send button. The collapsing bar and the empty view are
 * included and get the same view model. Dirty bits: 0x1 comments, 0x2 refreshing, 0x4 loading,
 * 0x8 suggestions, 0x10 suggesting, 0x20 input text, 0x40 view model, 0x80 full rebind.
 */
public class FragmentCommentsBinding extends GridScreenBinding2 {
    /**
     * Thirteen slots; under the root the empty view is bound into slot 11 and the collapsing bar
     * into slot 12.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    /**
     * Every access holds the lock on this. The constructor's invalidateAll replaces the all-ones
     * start value with 0x80.
     */
    public long mDirtyFlags = -1L;
    public final CommentsEmptyViewBinding emptyView;
    /**
     * Both listeners live as long as the binding and only their viewModel field changes, so a pull
     * or tap acts on the model bound last.
     */
    public final RefreshListener refreshListener = new RefreshListener();
    public final SendClickListener sendListener = new SendClickListener();

    static {
        sIncludes.setIncludes(0, new String[]{"comments_empty_view", "default_collapsing_navbar"},
                new int[]{11, 12}, new int[]{R.layout.comments_empty_view, R.layout.default_collapsing_navbar});
    }

    public FragmentCommentsBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots, in the order the private constructor casts them: 0 coordinator, 1
        // refresher, 2 comments grid, 3 overlay, 4 container, 5 suggestions grid, 6 divider, 7
        // footer, 8 input, 9 send image, 10 progress, 11 empty view, 12 bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, null));
    }

    private FragmentCommentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each LiveData observed in executeBindings.
        super(bindingComponent, root, 6, (PagedGridView) bindings[2], (CoordinatorLayout) bindings[0],
                (MentionsEditText) bindings[8], (ToolbarBinding) bindings[12], (ConstraintLayout) bindings[4],
                (ProgressBar) bindings[10], (ImageView) bindings[9], (View) bindings[6],
                (PagedGridView) bindings[5], (ConstraintLayout) bindings[7], (SwipeRefreshLayout) bindings[1],
                (View) bindings[3]);
        this.gridView.setTag(null);
        this.coordinator.setTag(null);
        this.mentions.setTag(null);
        setContainedBinding(this.toolbarBinding);
        this.container.setTag(null);
        this.progress.setTag(null);
        this.image.setTag(null);
        this.divider.setTag(null);
        this.secondaryGrid.setTag(null);
        this.footer.setTag(null);
        this.refresher.setTag(null);
        this.overlay.setTag(null);
        this.emptyView = (CommentsEmptyViewBinding) bindings[11];
        setContainedBinding(this.emptyView);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first pass sets every view and registers the listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (2 == variableId) {
            setViewModel((CommentsViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CommentsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 5 are the six observed LiveData; each marks its own bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 6) {
            synchronized (this) {
                // Slot n maps to bit 1 << n: the suggestions in slot 3 give 0x8 and the input text
                // in slot 5 gives 0x20.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change marked during the pass survives for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CommentsViewModel viewModel = mViewModel;
        // Read on every pass, because the suggestion blocks below depend on it as well as the
        // style block.
        MentionsModel mentionsModel = viewModel != null ? viewModel.getItemCache() : null;
        // 0xc0 means only a new model or a full rebind restyles the screen. With no model each
        // style value is null or 0.
        if ((dirtyFlags & 0xc0L) != 0L) {
            CommentsViewModel2 style = viewModel != null ? viewModel.getStyleProvider() : null;
            refreshListener.viewModel = viewModel;
            sendListener.viewModel = viewModel;
            this.gridView.setStyle(style);
            // The suggestions grid takes its style from the mentions model, not from the comments
            // style.
            this.secondaryGrid.setStyle(mentionsModel != null ? (EmptyStateLayout) mentionsModel.getStyle() : null);
            this.mentions.setHint(style != null ? style.placeholderText : null);
            // The tokenizer comes from the mentions model, so with no mentions model the input
            // gets none.
            this.mentions.setTokenizer(mentionsModel != null ? mentionsModel.getKeywordExtractor() : null);
            AppUtils.loadIcon(this.image, style != null ? style.sendAction : null, null,
                    style != null ? style.resolveColor(StyleKey.ICON_COLOR) : null);
            this.footer.setBackground(new ColorDrawable(style != null ? style.getBackgroundColor() : 0));
            this.divider.setBackground(new ColorDrawable(style != null ? style.getSeparatorColor() : 0));
            AppUtils.setRefreshColor(this.refresher, style != null ? style.resolveColor(StyleKey.ICON_COLOR) : 0);
            this.toolbarBinding.setViewModel(viewModel);
            this.emptyView.setViewModel(viewModel);
        }
        // Each following mask is one LiveData bit plus 0xc0, so a new model registers every slot
        // again. For example, 0xc1 = comments 0x1 | view model 0x40 | full 0x80.
        if ((dirtyFlags & 0xc1L) != 0L) {
            LiveData<PagedList<CellItem>> commentsData = viewModel != null ? viewModel.getComments() : null;
            // Registering null for a missing model stops watching the old comments, so they can no
            // longer mark 0x1.
            updateLiveDataRegistration(0, commentsData);
            this.gridView.setCells(commentsData != null ? commentsData.getValue() : null);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            LiveData<Boolean> refreshingData = viewModel != null ? viewModel.isRefreshing() : null;
            updateLiveDataRegistration(1, refreshingData);
            // safeUnbox treats a missing value as false, so the indicator stops.
            this.refresher.setRefreshing(safeUnbox(refreshingData != null ? refreshingData.getValue() : null));
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            LiveData<Boolean> loadingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(2, loadingData);
            // The progress bar shows only while loading is true; a missing value counts as false.
            AppUtils.setVisible(this.progress, safeUnbox(loadingData != null ? loadingData.getValue() : null));
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // Suggestions come from the mentions model, so a model without one clears the
            // suggestions grid.
            LiveData<PagedList<CellItem>> suggestionsData = mentionsModel != null ? mentionsModel.getCells() : null;
            updateLiveDataRegistration(3, suggestionsData);
            this.secondaryGrid.setCells(suggestionsData != null ? suggestionsData.getValue() : null);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            LiveData<Boolean> searchingData = mentionsModel != null ? mentionsModel.getSearchingState() : null;
            updateLiveDataRegistration(4, searchingData);
            // The suggestions and the dimming overlay show while a mention is being typed.
            boolean suggesting = safeUnbox(searchingData != null ? searchingData.getValue() : null);
            AppUtils.setVisible(this.secondaryGrid, suggesting);
            AppUtils.setVisible(this.divider, suggesting);
            AppUtils.setVisible(this.overlay, suggesting);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            LiveData<Spannable> textData = viewModel != null ? viewModel.getFormattedText() : null;
            updateLiveDataRegistration(5, textData);
            Spannable text = textData != null ? textData.getValue() : null;
            // Null clears the input (after sending); a text is put in only when it differs, so
            // the cursor stays while the user types.
            CharSequence current = this.mentions.getText();
            if (text == null) {
                if (current != null && current.length() > 0) {
                    this.mentions.setText(null);
                }
            } else if (current == null || !text.toString().equals(current.toString())) {
                this.mentions.setText(text);
                // Puts the cursor at the end; a 5-character text leaves it at position 5.
                this.mentions.setSelection(text.length());
            }
        }
        // Registered only on a full rebind, since the listener objects never change.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.refresher.setOnRefreshListener(refreshListener);
            AppUtils.setOnClickListenerSafe(this.image, sendListener);
        }
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.emptyView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending while this binding or either included binding still has work.
        return this.toolbarBinding.hasPendingBindings() || this.emptyView.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone reaches every block, as each mask includes it. Both included bindings are
            // invalidated too.
            mDirtyFlags = 0x80L;
        }
        this.toolbarBinding.invalidateAll();
        this.emptyView.invalidateAll();
        requestRebind();
    }

    /**
     * Pull-to-refresh reloads the comments.
     */
    public static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        public CommentsViewModel viewModel;

        @Override
        public void onRefresh() {
            // A pull before any view model is bound does nothing here.
            if (viewModel != null) {
                viewModel.refreshComments(true);
            }
        }
    }

    /**
     * Posts the typed comment (or saves the edited one) in the view model's scope.
     */
    public static class SendClickListener implements View.OnClickListener {
        public CommentsViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Read once, so a rebind during the click cannot change the target model.
            CommentsViewModel model = viewModel;
            if (model != null) {
                // The send runs in the view model's scope, so it is cancelled with the model.
                // Nothing here waits for it or touches the input; the input changes only through
                // the formatted text LiveData in executeBindings.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> SendCommentCoroutineKt.sendCommentCoroutine(model, continuation));
            }
        }
    }
}
