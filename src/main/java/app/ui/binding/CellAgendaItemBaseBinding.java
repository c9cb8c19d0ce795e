/*
 * Declares the views and the two bindable inputs shared by agenda row bindings; a subclass
 * implements the setters, keeps its own dirty bits and maps the row and style onto these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.agenda.cell.AgendaCellItem;
import app.ui.style.StyleBase;

/**
 * An agenda row: start and end time, title and location, and a detail arrow. The row is variable
 * 1 and its style variable 6.
 */
public abstract class CellAgendaItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView startView;
    @NonNull
    public final TextView endView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView detailIcon;
    @Bindable
    @Nullable
    protected AgendaCellItem mItem;
    /**
     * Read back through getStyle; in the shown subclass only setStyle writes it, together with its
     * dirty bit.
     */
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    protected CellAgendaItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, LinearLayout timeLayout, TextView startView, TextView endView,
            LinearLayout textLayout, TextView titleView, TextView subtitleView, ImageView detailIcon) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.timeLayout = timeLayout;
        this.startView = startView;
        this.endView = endView;
        this.textLayout = textLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailIcon = detailIcon;
    }

    @Nullable
    public AgendaCellItem getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * In CellAgendaItemBinding this stores the row, marks bit 0x1 and requests a rebind; that
     * class's setVariable routes variable 1 here.
     */
    public abstract void setItem(@Nullable AgendaCellItem item);

    /**
     * The matching subclass setter takes variable 6, marks bit 0x2 and requests a rebind.
     */
    public abstract void setStyle(@Nullable StyleBase style);
}
