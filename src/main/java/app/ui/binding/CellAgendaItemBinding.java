/*
 * Turns an agenda row and a style into a timed event row. Setting either input marks a bit and
 * schedules a rebind. The pass recomputes the texts and click handler when the row or a full
 * rebind is pending, and the colours and text styles when the style or a full rebind is pending.
 * Each binding keeps one click listener and points it at the current row on every pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.agenda.cell.AgendaCellItem;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

/**
 * Binds an AgendaCellItem and its style to an agenda row: the start time or date and the end
 * time, the event title, its location and speakers, and a detail arrow when the row opens the
 * event. Dirty bits: 0x1 row, 0x2 style, 0x4 full rebind.
 */
public class CellAgendaItemBinding extends CellAgendaItemBaseBinding {
    /**
     * invalidateAll in the constructor overwrites this -1 with 0x4, which both masks (0x5 and 0x6)
     * include.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created on the first pass that has a row and reused after that; only its item field changes.
     */
    public RowClickListener clickListener;

    public CellAgendaItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight views, in the order the private constructor casts them: container, time layout,
        // start, end, text layout, title, details and arrow.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null));
    }

    private CellAgendaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (ImageView) bindings[7]);
        this.container.setTag(null);
        this.timeLayout.setTag(null);
        this.startView.setTag(null);
        this.endView.setTag(null);
        this.textLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.detailIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItem((AgendaCellItem) value);
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable AgendaCellItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setStyle(@Nullable StyleBase style) {
        this.mStyle = style;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AgendaCellItem item = mItem;
        StyleBase style = mStyle;
        String start = null;
        String end = null;
        String title = null;
        String details = null;
        boolean hasDetail = false;
        RowClickListener listener = null;
        int backgroundColor = 0;
        int iconColor = 0;
        TextStyle timeStyle = null;
        TextStyle titleStyle = null;
        TextStyle detailsStyle = null;
        // 0x5 is row or full rebind. A null row leaves every value at its default, so the texts
        // are cleared, the arrow is hidden and a null listener is set.
        if ((dirtyFlags & 0x5L) != 0L && item != null) {
            start = item.getDate();
            end = item.getTime();
            title = item.getSubtitle();
            // Location first, then the speakers, each on its own line.
            String location = item.getStartLabel();
            String speakers = item.getEndLabel();
            if (location != null && !location.isEmpty()) {
                // Example: location "Hall 2" with speakers "Panel" gives "Hall 2\nPanel", speakers
                // alone give "Panel", and neither leaves details null, which hides the line.
                details = speakers != null && !speakers.isEmpty() ? location + "\n" + speakers : location;
            } else if (speakers != null && !speakers.isEmpty()) {
                details = speakers;
            }
            hasDetail = item.hasDetail();
            listener = clickListener;
            if (listener == null) {
                listener = new RowClickListener();
                clickListener = listener;
            }
            // Because the listener is shared and re-pointed here, a click always reaches the row
            // bound last.
            listener.item = item;
        }
        // 0x6 is style or full rebind; without a style the background colour and the icon colour
        // both stay 0.
        if ((dirtyFlags & 0x6L) != 0L && style != null) {
            backgroundColor = style.getBackgroundColor();
            iconColor = style.resolveColor(StyleKey.ICON_COLOR);
            timeStyle = style.buildDateStyle();
            titleStyle = style.buildTitleStyle();
            detailsStyle = style.buildMetaStyle();
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.startView, start);
            TextViewBindingAdapter.setText(this.endView, end);
            // Only null hides the end time; an empty string still leaves the view visible.
            AppUtils.setVisible(this.endView, end != null);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, details);
            AppUtils.setVisible(this.subtitleView, details != null);
            AppUtils.setVisible(this.detailIcon, hasDetail);
            AppUtils.setOnClickListenerSafe(this.container, listener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.startView, timeStyle);
            // Start and end share one time style.
            AppUtils.applyTextStyle(this.endView, timeStyle);
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.applyTextStyle(this.subtitleView, detailsStyle);
            // The arrow is reloaded with the icon colour on every style pass, while its visibility
            // comes from the row pass.
            AppUtils.loadIcon(this.detailIcon, IconType.DROP_RIGHT_ARROW, null, iconColor);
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
            // Assigns rather than ORs, because 0x4 on its own selects both branches.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Hands a click on the row to the item, which opens the event unless the list handles it.
     */
    public static class RowClickListener implements View.OnClickListener {
        public AgendaCellItem item;

        @Override
        public void onClick(View view) {
            // Relies on item having been set by an earlier executeBindings that had a row.
            item.onClick2(view);
        }
    }
}
