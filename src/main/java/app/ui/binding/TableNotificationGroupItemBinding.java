/*
 * Renders a notification group as an included header card and, under it, a grid of that group's
 * notifications that shows only while the group is expanded with at least one cell. The root,
 * grid, divider, included card binding and item live in GridScreenBinding; this class wires them
 * to the item. The expanded state and the cell list are LiveData registered in slots 0 and 1, so
 * their changes set dirty bits and request a rebind. executeBindings refreshes the style and the
 * card for a new item, then refreshes the grid, and finally runs the card's own pending bindings.
 * Invalidation and the pending check both cover the card as well as this binding.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import app.grid.spacing.NotificationsLayout;
import app.notification.cell.NotificationCellItem;
import app.table.items.NotificationGroupTableItem;
import app.ui.AppUtils;

import java.util.Collections;
import java.util.List;

/**
 * Binds a NotificationGroupTableItem to a notification group row: the group card (the included
 * notification_group_root_view, which toggles the group) and, while the group is expanded, the
 * grid of its notifications. Dirty bits: 0x1 expanded, 0x2 cells, 0x4 item, 0x8 invalidate all.
 */
public class TableNotificationGroupItemBinding extends GridScreenBinding {
    /**
     * Sized for the four mapped views; the static block records which of them comes from an
     * included layout.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public long dirtyFlags = -1L;

    static {
        // The group card is included under the root and bound into slot 3.
        sIncludes.setIncludes(0, new String[]{"notification_group_root_view"}, new int[]{3},
                new int[]{R.layout.notification_group_root_view});
    }

    public TableNotificationGroupItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are mapped: root 0, grid 1, divider 2 and the included card's binding 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
    }

    private TableNotificationGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the expanded state (0) and the notification cells (1).
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (StandardGridView) bindings[1],
                (ProfileBinding) bindings[3], (View) bindings[2]);
        this.root.setTag(null);
        this.grid.setTag(null);
        this.divider.setTag(null);
        // Registers the included card binding as a child of this one.
        setContainedBinding(this.toolbar);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setViewModel((NotificationGroupTableItem) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable NotificationGroupTableItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registrations observe through the lifecycle owner, so the included card is
        // given the same owner as this row.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 is the expanded state and slot 1 is the cell list; any other slot is ignored.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationGroupTableItem item = this.viewModel;
        boolean expanded = false;
        List<NotificationCellItem> cells = null;
        NotificationsLayout gridStyle = null;
        int separatorColor = 0;

        // 0xf covers every bit, so a change to either LiveData re-reads both. For example,
        // expanding sets 0x1, yet the cells are refetched and pushed to the grid too.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData<Boolean> expandedState = item != null ? item.getExpandedState() : null;
            updateLiveDataRegistration(0, expandedState);
            // safeUnbox turns a missing value into false, so an unset state counts as collapsed.
            expanded = safeUnbox(expandedState != null ? expandedState.getValue() : null);
            // The cells are observed always (they pick the group's label); a collapsed group shows
            // none.
            LiveData<List<NotificationCellItem>> cellsData = item != null ? item.getCells() : null;
            updateLiveDataRegistration(1, cellsData);
            cells = cellsData != null ? cellsData.getValue() : null;
        }
        // 0xc is item or all; with no item, the style stays null and the separator color stays 0.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            gridStyle = item.getGridStyle();
            separatorColor = gridStyle.getSeparatorColor();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // The item itself is passed to the included card as its profile.
            toolbar.setProfile(item);
            grid.setStyle(gridStyle);
            divider.setBackground(new ColorDrawable(separatorColor));
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            // The grid always receives a list, empty when the LiveData or its value is null.
            List<NotificationCellItem> shown = cells != null ? cells : Collections.<NotificationCellItem>emptyList();
            grid.setCells(shown);
            // Shown only when expanded and non-empty. For example, expanded with 3 cells shows the
            // grid, expanded with 0 cells hides it, and collapsed with 3 cells still sets them but
            // hides the grid.
            AppUtils.setVisible(grid, expanded && !shown.isEmpty());
        }
        // Runs the card's pending bindings after this row's, within the same pass.
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Also pending when only the included card has work.
        return toolbar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // The card is invalidated as well, so a full rebind covers it too.
        toolbar.invalidateAll();
        requestRebind();
    }
}
