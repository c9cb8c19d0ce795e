/*
 * Data binding for a group's participants row: a title from a ParticipantsGridItem's observed
 * title, and a grid of cells from its participants LiveData, styled from the form table and the
 * item's grid style. setItem and changes to either source set dirty bits, and executeBindings
 * consumes them in one locked swap, updating only the matching parts. Swipe handling is rebuilt
 * per item: the previous ItemTouchHelper is detached, and a new one is attached when the item
 * carries a callback, with swipeHelper holding the one currently attached.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.grid.StandardGridView;

import app.grid.CellItem;
import app.grid.SwipeActionCallback;
import app.profile.list.ProfileListScreen;
import app.settings.table.FormTable;
import app.table.items.ParticipantsGridItem;
import app.ui.AppUtils;
import app.ui.style.TextStyle;

import java.util.List;

/**
 * Binds a ParticipantsGridItem to the participants row of a group conversation: a grid of the
 * participants' cells in the item's grid style, where a participant can be swiped out unless the
 * item has no swipe callback (auto conversations). Dirty bits: 0x1 title, 0x2 participants, 0x4
 * item, 0x8 invalidate all.
 */
public class TableGroupParticipantsGridItemBinding extends ViewDataBinding {
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final StandardGridView participantsGrid;
    @Nullable
    public ParticipantsGridItem item;
    // The swipe handling attached to the grid for the item bound last, if any.
    private ItemTouchHelper swipeHelper;

    public TableGroupParticipantsGridItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TableGroupParticipantsGridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: the title (0) and the participant cells (1).
        super(bindingComponent, root, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.participantsGrid = (StandardGridView) bindings[2];
        this.participantsGrid.setTag(null);
        // Registers the binding on its root so DataBindingUtil.getBinding can find it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 == variableId) {
            setItem((ParticipantsGridItem) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable ParticipantsGridItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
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
        ParticipantsGridItem item = this.item;
        String title = null;
        List<CellItem> participants = null;
        ProfileListScreen gridStyle = null;
        SwipeActionCallback swipeCallback = null;
        TextStyle titleStyle = null;
        int backgroundColor = 0;

        // 0xd is 0x8 | 0x4 | 0x1, so the title is reread on a full invalidate, a new item or a
        // title change, but not when only the participants change.
        if ((dirtyFlags & 0xdL) != 0L) {
            ObservableField<String> titleField = item != null ? item.title : null;
            updateRegistration(0, titleField);
            title = titleField != null ? titleField.get() : null;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            LiveData<List<CellItem>> participantsData = item != null ? item.participants : null;
            // Participants are watched as LiveData rather than as an Observable; data binding
            // delivers LiveData updates only while a lifecycle owner is set on the binding.
            updateLiveDataRegistration(1, participantsData);
            // getValue is null both when no item is bound and when the LiveData holds no value
            // yet, and that null goes to setCells unchanged.
            participants = participantsData != null ? participantsData.getValue() : null;
        }
        // Grid style, swipe callback, title style and background depend only on the item, so they
        // are recomputed on 0x4 or 0x8 alone; with no item they stay null and 0.
        if ((dirtyFlags & 0xcL) != 0L && item != null) {
            gridStyle = item.gridStyle;
            swipeCallback = item.swipeCallback;
            FormTable form = item.table.getFormTable();
            titleStyle = form.buildMetaStyle();
            backgroundColor = form.getBackgroundColor();
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With no item the background is color 0, which is transparent, and the grid gets a
            // null style.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(titleView, titleStyle);
            participantsGrid.setStyle(gridStyle);
            // The previous item's swipe handling is detached before the new one is attached.
            if (swipeHelper != null) {
                // Without this detach, a recycled row would keep the old callback's touch handling
                // on the grid alongside the new one.
                swipeHelper.attachToRecyclerView(null);
                swipeHelper = null;
            }
            // With a null callback nothing is attached, so a row rebound from a swipeable item to
            // one without a callback loses swiping.
            if (swipeCallback != null) {
                swipeHelper = new ItemTouchHelper(swipeCallback);
                swipeHelper.attachToRecyclerView(participantsGrid);
            }
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
            // The title view is shown only for a non-null, non-empty title.
            AppUtils.setVisible(titleView, title != null && !title.isEmpty());
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // This runs on 0x2, 0x4 or 0x8; a participants-only change (flags 0x2) reaches this
            // line but skips the title and style branches.
            participantsGrid.setCells(participants);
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
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
