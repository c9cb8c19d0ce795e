/*
 * Binds a collapsible poll insert from an ExpandableInsert and its CloseInsert style. The insert
 * gives the texts, whether it can be dismissed, an expanded flag, and a table model with
 * observable sections and loading state. The three observables take slots 0 to 2, and their
 * changes set bits 0x1 to 0x4. executeBindings runs one masked block per input. The toggle
 * listener is built with the binding and attached once, while the dismiss listener is made lazily;
 * both are repointed at the current poll.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.engine.table.TableView;

import java.util.List;

import app.engine.inserts.forms.CloseInsert;
import app.engine.inserts.forms.ExpandableInsert;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.ui.AppUtils;
import app.ui.style.StyleKey;

/**
 * Binds a poll insert (variable 1) and its CloseInsert style (variable 6). Collapsed, the poll
 * shows its title and a button with its question; expanded, the question over the poll's table
 * (vote buttons, or the results). The title and the button switch between the two. When the
 * form may be dismissed, the close icon asks to dismiss it. Dirty bits: 0x1 expanded, 0x2
 * sections, 0x4 loading, 0x8 poll, 0x10 style, 0x20 full rebind.
 */
public class CellPollInsertBinding extends TableFragmentBinding {
    /**
     * Read and written only under this binding's lock. The constructor's invalidateAll replaces
     * the initial -1 with 0x20.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    /**
     * Created with the binding and attached only on a full rebind. Each poll rebind swaps its
     * item, so it never needs to be attached again.
     */
    public final ToggleClickListener toggleListener = new ToggleClickListener();
    /**
     * Made on the first bind with a non-null poll and kept afterwards.
     */
    public DismissClickListener dismissListener;

    public CellPollInsertBinding(DataBindingComponent bindingComponent, View root) {
        // Eight tagged views. As the casts show, 0 is the root, 1 the close icon, 2 the title, 3
        // the expanded content, 4 the table, 5 the question text, 6 the progress bar and 7 the
        // collapsed button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private CellPollInsertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: the expanded flag, the table sections and the loading state.
        super(bindingComponent, root, 3, (TextView) bindings[2], (ImageView) bindings[1], (Button) bindings[7],
                (ConstraintLayout) bindings[3], (ProgressBar) bindings[6], (TableView) bindings[4],
                (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.table.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((ExpandableInsert) value);
        } else if (6 == variableId) {
            setViewState((CloseInsert) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ExpandableInsert viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setViewState(@Nullable CloseInsert viewState) {
        this.viewState = viewState;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 are expanded, sections and loading.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized (this) {
                // The shift maps slot 0 to 0x1, 1 to 0x2 and 2 to 0x4. Example: loading emits on
                // slot 2, the bits become 0x4, and only the block with mask 0x2c runs.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ExpandableInsert poll = viewModel;
        CloseInsert style = viewState;
        // The poll's table model is built on first use and kept by the insert.
        TableViewModel pollTable = poll != null ? poll.expandedState.getValue() : null;
        // Mask 0x28 means the poll changed or a full rebind is pending. A null poll clears the
        // texts, hides the close icon and removes its click.
        if ((dirtyFlags & 0x28L) != 0L) {
            String title = null;
            String question = null;
            boolean dismissible = false;
            DismissClickListener listener = null;
            if (poll != null) {
                title = poll.getSubtitle();
                question = poll.getName();
                dismissible = poll.isDismissAllowed();
                listener = dismissListener;
                if (listener == null) {
                    listener = new DismissClickListener();
                    dismissListener = listener;
                }
                listener.item = poll;
            }
            // Set even when the poll is null. The toggle's null check then makes a click do
            // nothing.
            toggleListener.item = poll;
            TextViewBindingAdapter.setText(this.titleView, title);
            // The question appears twice: above the table when the poll is expanded, and as the
            // button label when it is collapsed.
            TextViewBindingAdapter.setText(this.emptyText, question);
            TextViewBindingAdapter.setText(this.actionButton, question);
            AppUtils.setVisible(this.iconView, dismissible);
            AppUtils.setOnClickListenerSafe(this.iconView, listener);
        }
        // Mask 0x29 means the expanded flag emitted, the poll changed or a full rebind is pending.
        if ((dirtyFlags & 0x29L) != 0L) {
            MutableLiveData<Boolean> expandedData = poll != null ? poll.expandedFlag : null;
            updateLiveDataRegistration(0, expandedData);
            // safeUnbox turns a null or missing flag into false, so the poll shows collapsed, with
            // the content hidden and the button visible.
            boolean expanded = safeUnbox(expandedData != null ? expandedData.getValue() : null);
            AppUtils.setVisible(this.contentLayout, expanded);
            AppUtils.setVisible(this.actionButton, !expanded);
        }
        // Mask 0x2a means the sections emitted, the poll changed or a full rebind is pending.
        if ((dirtyFlags & 0x2aL) != 0L) {
            LiveData<List<TableSection>> sectionsData = pollTable != null ? pollTable.sections : null;
            updateLiveDataRegistration(1, sectionsData);
            List<TableSection> sections = sectionsData != null ? sectionsData.getValue() : null;
            // A null list leaves the table showing whatever sections it had before, rather than
            // clearing it.
            if (sections != null) {
                this.table.setSections(sections);
            }
        }
        // Mask 0x2c means loading emitted, the poll changed or a full rebind is pending. A missing
        // value unboxes to false and hides the progress bar.
        if ((dirtyFlags & 0x2cL) != 0L) {
            LiveData<Boolean> loadingData = pollTable != null ? pollTable.loading : null;
            updateLiveDataRegistration(2, loadingData);
            AppUtils.setVisible(this.progressBar, safeUnbox(loadingData != null ? loadingData.getValue() : null));
        }
        // Mask 0x30 means the style changed or a full rebind is pending. Without a style the text
        // styles, the close icon and its tint are all null.
        if ((dirtyFlags & 0x30L) != 0L) {
            AppUtils.applyTextStyle(this.titleView, style != null ? style.buildTitleStyle() : null);
            AppUtils.applyTextStyle(this.emptyText, style != null ? style.buildBodyStyle() : null);
            AppUtils.loadIcon(this.iconView, style != null ? style.closeIcon : null, null,
                    style != null ? style.resolveColor(StyleKey.ICON_COLOR) : null);
        }
        // Only the full-rebind bit reaches this block, since the listener object never changes and
        // needs attaching once.
        if ((dirtyFlags & 0x20L) != 0L) {
            AppUtils.setOnClickListenerSafe(this.titleView, toggleListener);
            AppUtils.setOnClickListenerSafe(this.actionButton, toggleListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask above, so the next pass binds all views and registers all
            // three observables.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Expands a collapsed poll and collapses an expanded one.
     */
    public static class ToggleClickListener implements View.OnClickListener {
        public ExpandableInsert item;

        @Override
        public void onClick(View view) {
            if (item != null) {
                Boolean expanded = item.expandedFlag.getValue();
                // Negates the current value, treating null as collapsed. Example: null or false
                // posts true, and true posts false. The binding then sees the change through slot
                // 0.
                AppUtils.postOrSetValue(item.expandedFlag, expanded == null || !expanded);
            }
        }
    }

    /**
     * Asks whether to dismiss the poll, and dismisses it when confirmed.
     */
    public static class DismissClickListener implements View.OnClickListener {
        /**
         * Set only on rebinds with a non-null poll, the only case in which this listener is
         * attached to the icon.
         */
        public ExpandableInsert item;

        @Override
        public void onClick(View view) {
            item.dismissForm(view);
        }
    }
}
