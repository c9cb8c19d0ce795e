/*
 * Declares the container and two text views of a channel section header, plus the bindable channel
 * cell and style. A subclass decides how the values reach the views. The subclass constructor
 * supplies the views, and the abstract setters must mark dirty bits and request a rebind so the
 * header follows the current values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.SectionChannelThumb;
import app.ui.style.StyleBase;

/**
 * A channel shown as a section header: its title and intro. The channel cell is variable 1 and
 * its style variable 6.
 */
public abstract class CellChannelsSectionHeaderBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Only the subclass setters assign this field, keeping it in step with its dirty bit; getItem
     * returns it.
     */
    @Bindable
    @Nullable
    protected SectionChannelThumb mItem;
    @Bindable
    @Nullable
    protected StyleBase mStyle;

    /**
     * localFieldCount is the number of observed slots; the header subclass passes 0 because it
     * watches nothing.
     */
    protected CellChannelsSectionHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Nullable
    public SectionChannelThumb getItem() {
        return mItem;
    }

    @Nullable
    public StyleBase getStyle() {
        return mStyle;
    }

    /**
     * Implementations must store the cell, set its dirty bit and request a rebind, or the header
     * keeps the previous channel.
     */
    public abstract void setItem(@Nullable SectionChannelThumb item);

    public abstract void setStyle(@Nullable StyleBase style);
}
