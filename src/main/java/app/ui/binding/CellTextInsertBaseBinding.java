/*
 * Declares the title and body views of a text insert cell and keeps the two bindable variables
 * behind getters. The abstract setters leave the dirty bits and rebinding to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.cell.text.TextInsertCellItem;
import app.ui.style.StyleBase;

/**
 * Text insert cell: a title and a body. The item is variable 1 and its style variable 6.
 */
public abstract class CellTextInsertBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView bodyView;
    /**
     * Written through the subclass's setItem, which also schedules a rebind; a null item makes the
     * subclass clear both texts and pass no listener.
     */
    @Bindable
    @Nullable
    protected TextInsertCellItem mItem;
    /**
     * With a null style the subclass binds a transparent background and no text styles.
     */
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    protected CellTextInsertBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView titleView, TextView bodyView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.bodyView = bodyView;
    }

    @Nullable
    public TextInsertCellItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    public abstract void setItem(@Nullable TextInsertCellItem item);

    public abstract void setStyle(@Nullable StyleBase style);
}
