/*
 * Builds the row of contact buttons on a profile from the item's action list, rebuilding the whole
 * row whenever the item is set or everything is invalidated. Nothing is observed, so a change
 * inside the item is not noticed until setItem or invalidateAll runs again. Each action gets a
 * vertical cell holding its inflated button binding and a text label taken from the action's icon
 * name, colored with the table theme.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;

import app.table.items.ProfileDetailActionsTableItem;

/**
 * Binds a ProfileDetailActionsTableItem to the row of contact buttons on a profile: one button
 * (the action's own layout, profile_action_button) per action, in the item's order. Dirty bits:
 * 0x1 item, 0x2 invalidate all.
 */
public class TableProfileDetailActionItemBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final LinearLayout actionsContainer;
    @Nullable
    public ProfileDetailActionsTableItem item;

    public TableProfileDetailActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two views are mapped: root 0 and the actions container 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private TableProfileDetailActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so there are no field-change slots.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionsContainer = (LinearLayout) bindings[1];
        this.actionsContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((ProfileDetailActionsTableItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ProfileDetailActionsTableItem item) {
        this.item = item;
        synchronized (this) {
            // 0x1 is in the 0x3 mask, so setting an item rebuilds the row.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProfileDetailActionsTableItem item = this.item;
        // 0x3 is item or all, so any rebind runs this block in full.
        if ((dirtyFlags & 0x3L) != 0L) {
            int backgroundColor = item != null ? item.table.getFormTable().getBackgroundColor() : 0;
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // The buttons are rebuilt for each item: one inflated action button per action.
            actionsContainer.removeAllViews();
            if (item != null) {
                LayoutInflater inflater = LayoutInflater.from(actionsContainer.getContext());
                // Each element must be a ProfileAction, because the label below casts it to that
                // type.
                for (Object action : item.actionItems) {
                    // The placeholder art tells nothing alone: each button shows its word (its icon's name) under the shape.
                    LinearLayout cell = new LinearLayout(actionsContainer.getContext());
                    cell.setOrientation(LinearLayout.VERTICAL);
                    cell.setGravity(Gravity.CENTER_HORIZONTAL);
                    // 8 dp converted to pixels; for example, at density 2.0 this is 16 px. It
                    // applies on three sides, with none at the bottom.
                    int padding = Math.round(8 * cell.getResources().getDisplayMetrics().density);
                    cell.setPadding(padding, padding, padding, 0);
                    actionsContainer.addView(cell);
                    // Attached to the cell at once, so the button comes before the label added
                    // after it.
                    ViewDataBinding button = DataBindingUtil.inflate(inflater, R.layout.profile_action_button,
                            cell, true);
                    // Variable 1 on the button binding is the action.
                    button.setVariable(1, action);
                    button.setLifecycleOwner(getLifecycleOwner());
                    // Binds immediately rather than on a later frame, so the button is complete
                    // when the row appears.
                    button.executePendingBindings();
                    TextView word = new TextView(cell.getContext());
                    word.setText(((ProfileDetailActionsTableItem.ProfileAction) action).icon.getIconName());
                    word.setSingleLine(true);
                    word.setTextColor(item.table.getFormTable().getThemeColor());
                    // As wide as the word, so that a word wider than its shape shows whole.
                    cell.addView(word, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
