/*
 * Fills a two-line agenda group header from a header item or, when none is set, from an agenda
 * row, and colours it with a style. Each setter stores its input, sets a dirty bit under the
 * instance lock and requests a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose inputs changed. The constructor must end with invalidateAll so that
 * the first pass binds everything.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.agenda.cell.AgendaCellItem;
import app.agenda.cell.AgendaHeaderItem;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;

/**
 * Binds the header above a group of agenda rows: title1 shows the group's date and title2 the
 * weekday. The header item is variable 1 and its style variable 6; an agenda row set as the
 * primary model gives the date when no header item is set. Dirty bits: 0x1 agenda row, 0x2
 * header item, 0x4 style, 0x8 full rebind.
 */
public class CellAgendaHeaderBinding extends TextPairBinding {
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with the
     * full-rebind bit 0x8, which both masks in executeBindings include.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    @Nullable
    public StyleBase style;

    public CellAgendaHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's three views, which the private constructor casts as
        // index 0 container and indexes 1 and 2 the two titles.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CellAgendaHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, so onFieldChange never marks anything
        // dirty.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.title1.setTag(null);
        this.title2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Variable 1 accepts two types: a row goes to the primary model and anything else is cast
        // to a header item. A null value fails the instanceof test and so clears the header item.
        if (1 == variableId) {
            if (value instanceof AgendaCellItem) {
                setPrimaryModel((AgendaCellItem) value);
            } else {
                setSecondaryModel((AgendaHeaderItem) value);
            }
        } else if (6 == variableId) {
            setStyle((StyleBase) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPrimaryModel(@Nullable AgendaCellItem primaryModel) {
        this.primaryModel = primaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSecondaryModel(@Nullable AgendaHeaderItem secondaryModel) {
        this.secondaryModel = secondaryModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    public void setStyle(@Nullable StyleBase style) {
        this.style = style;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        // Reading and clearing under the lock the setters use means a change made during the pass
        // sets a fresh bit for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AgendaCellItem row = primaryModel;
        AgendaHeaderItem header = secondaryModel;
        StyleBase style = this.style;
        String date = null;
        String weekday = null;
        int backgroundColor = 0;
        TextStyle dateStyle = null;
        TextStyle weekdayStyle = null;
        // 0xb is row, header item or full rebind, so a style change alone (0x4) leaves the texts
        // untouched.
        if ((dirtyFlags & 0xbL) != 0L) {
            if (header != null) {
                date = header.getDescription();
                weekday = header.getSubtitle();
            } else if (row != null) {
                date = row.getDate();
            }
        }
        // When the style bit is dirty but no style is set, the defaults stay: colour 0 and null
        // text styles.
        if ((dirtyFlags & 0xcL) != 0L && style != null) {
            backgroundColor = style.getBackgroundColor();
            dateStyle = style.buildTitleStyle();
            weekdayStyle = style.buildDateStyle();
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            TextViewBindingAdapter.setText(this.title1, date);
            TextViewBindingAdapter.setText(this.title2, weekday);
            // Hidden both for a null weekday and for an empty one.
            AppUtils.setVisible(this.title2, weekday != null && !weekday.isEmpty());
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // A colour of 0 is fully transparent, so a missing style clears the background.
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.title1, dateStyle);
            AppUtils.applyTextStyle(this.title2, weekdayStyle);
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
            // Assigns rather than ORs, because 0x8 on its own already selects every branch.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
