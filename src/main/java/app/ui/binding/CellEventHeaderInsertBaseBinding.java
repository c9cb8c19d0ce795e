/*
 * Holds the five views and the two bindable variables of the event-header row. The concrete
 * binding passes the views in and implements setItem and setStyle, which record the value and
 * request a rebind. The getters return the stored fields unchanged.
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

import inserts.eventheader.EventHeaderCell;
import inserts.eventheader.EventHeaderInsert;

/**
 * The header of an event channel: the event picture, its title, date and location. The insert is
 * variable 1 and its EventHeaderCell style variable 6.
 */
public abstract class CellEventHeaderInsertBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView locationView;
    /**
     * CellEventHeaderInsertBinding stores this in setItem and reads it once per pass.
     */
    @Bindable
    @Nullable
    protected EventHeaderInsert mItem;
    /**
     * Read once per pass alongside mItem; a null style gives default colours and null text styles.
     */
    @Bindable
    @Nullable
    protected EventHeaderCell mStyle;

    /**
     * localFieldCount is the number of observed LiveData slots; CellEventHeaderInsertBinding uses
     * 1, for the picture.
     */
    protected CellEventHeaderInsertBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, ImageView imageView, TextView titleView, TextView dateView,
            TextView locationView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageView = imageView;
        this.titleView = titleView;
        this.dateView = dateView;
        this.locationView = locationView;
    }

    @Nullable
    public EventHeaderInsert getItem() {
        return mItem;
    }

    @Nullable
    public EventHeaderCell getStyle() {
        return mStyle;
    }

    public abstract void setItem(@Nullable EventHeaderInsert item);

    public abstract void setStyle(@Nullable EventHeaderCell style);
}
