/*
 * Binds the new-group participant picker to a NewGroupViewModel2. Four LiveData sources are
 * observed as local fields 0 to 3. The cell list and the creating flag come from the view model;
 * the forward-shown and forward-is-final flags come from the wizard bar config returned by
 * getInitialState. When one of them changes, onFieldChange sets its bit and executeBindings
 * updates only the views that depend on it. A new view model or invalidateAll (bits 0x10, 0x20)
 * re-registers every source and rebinds all views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.google.android.material.appbar.AppBarLayout;
import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.PagedRowsView;

import app.group.create.NewGroupViewModel2;
import app.grid.CellItem;
import app.navbar.button.WizardNavBarConfig;
import app.profile.list.ProfileListScreen;
import app.ui.AppUtils;

/**
 * Binds the participant picker of a new group conversation
 * (fragment_new_group_conversation_participants): the wizard bar (its forward action appears once
 * a participant is picked), the search field and the list of profiles to pick from, and a
 * progress indicator while the conversation is being created. Dirty bits: 0x1 cells, 0x2
 * creating, 0x4 forward shown, 0x8 forward is final, 0x10 view model, 0x20 invalidate all.
 */
public class FragmentNewGroupConversationParticipantsBinding extends ViewDataBinding {
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final SearchView query;
    public final PagedRowsView searchList;
    public final ProgressBar progressBar;
    @Bindable
    @Nullable
    protected NewGroupViewModel2 viewModel;

    public FragmentNewGroupConversationParticipantsBinding(DataBindingComponent bindingComponent, View root) {
        // Six views in slots 0 to 5; there are no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private FragmentNewGroupConversationParticipantsBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Four observed fields: cells (0), creating (1), forward shown (2), forward is final (3).
        super(bindingComponent, root, 4);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbar.setTag(null);
        this.query = (SearchView) bindings[3];
        this.query.setTag(null);
        this.searchList = (PagedRowsView) bindings[4];
        this.searchList.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Nullable
    public NewGroupViewModel2 getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; other ids return false.
        if (2 == variableId) {
            setViewModel((NewGroupViewModel2) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable NewGroupViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores property-level changes (field id other than 0) and any id outside the four
        // registered fields.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 3 map to bits 0x1 to 0x8.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NewGroupViewModel2 viewModel = this.viewModel;
        // Read on every pass, so the app bar and toolbar always use the current view model's bar
        // config; it is null when there is no view model.
        WizardNavBarConfig barConfig = viewModel != null ? viewModel.getInitialState() : null;
        PagedList<CellItem> cells = null;
        boolean creating = false;
        boolean forwardVisible = false;
        boolean forwardIsFinal = false;
        ProfileListScreen style = null;
        SearchView.OnQueryTextListener queryListener = null;
        View.OnFocusChangeListener focusListener = null;
        String searchHint = null;
        int tintColor = 0;

        // 0x31 is cells (0x1), view model (0x10) or invalidate all (0x20). Re-registering after a
        // view model change moves the observer to the new LiveData, and a null source clears slot
        // 0.
        if ((dirtyFlags & 0x31L) != 0L) {
            LiveData<PagedList<CellItem>> cellsData = viewModel != null ? viewModel.getCells() : null;
            updateLiveDataRegistration(0, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
        }
        // 0x32 is creating (0x2) plus the two full-rebind bits; a missing value unboxes to false,
        // which hides the progress bar.
        if ((dirtyFlags & 0x32L) != 0L) {
            LiveData<Boolean> creatingData = viewModel != null ? viewModel.getLoadingState() : null;
            updateLiveDataRegistration(1, creatingData);
            creating = safeUnbox(creatingData != null ? creatingData.getValue() : null);
        }
        // The bar is redrawn when either of its LiveData or the view model changed.
        if ((dirtyFlags & 0x3cL) != 0L) {
            // With no bar config, or before the LiveData holds a value, both flags read false, so
            // bindToolbar gets forwardVisible false.
            LiveData<Boolean> forwardData = barConfig != null ? barConfig.showForwardNavigation : null;
            updateLiveDataRegistration(2, forwardData);
            forwardVisible = safeUnbox(forwardData != null ? forwardData.getValue() : null);
            LiveData<Boolean> finalData = barConfig != null ? barConfig.forwardNavigationIsFinal : null;
            updateLiveDataRegistration(3, finalData);
            forwardIsFinal = safeUnbox(finalData != null ? finalData.getValue() : null);
        }
        // Style, listeners, hint and tint depend only on the view model, so they are read on a
        // full rebind (0x30); without a view model they stay null and the tint stays 0.
        if ((dirtyFlags & 0x30L) != 0L && viewModel != null) {
            style = viewModel.getStyle();
            queryListener = viewModel.getOnQueryTextListener();
            focusListener = viewModel.getOnFocusChangeListener();
            searchHint = style.getSearchHint();
            tintColor = style.getThemeColor();
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            // Passing null values removes the previous view model's listeners, hint and style from
            // the views.
            AppUtils.bindAppBar(appBar, barConfig);
            searchList.setStyle(style);
            AppUtils.setQueryListener(query, queryListener);
            query.setOnQueryTextFocusChangeListener(focusListener);
            query.setQueryHint(searchHint);
            AppUtils.tintSearchIcons(query, tintColor);
        }
        if ((dirtyFlags & 0x3cL) != 0L) {
            // Both flags are passed together because bindToolbar draws the forward action from
            // both.
            AppUtils.bindToolbar(toolbar, barConfig, forwardIsFinal, forwardVisible);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            searchList.setCells(cells);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            AppUtils.setVisible(progressBar, creating);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own flags count.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: 0x20 on its own matches every mask tested in
            // executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
