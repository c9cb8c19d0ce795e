/*
 * Declares the views and the two bindable values of a profile row layout: a container, a section
 * label, a circular avatar, a text column with the name and description, and a check mark.
 * Subclasses map the views from the layout and pass them to the constructor. They also implement
 * the setters, which store the value and schedule a rebind. The getters return the stored fields
 * unchanged.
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

import com.renmetix.androidcore.android.CircularImageView;

import app.grid.profile.ProfileCell;
import app.profile.list.ProfileRowScreen;

/**
 * A profile row: a section label over the row, the avatar, name and description, and a check
 * mark. The cell is variable 1 and its row style variable 6.
 */
public abstract class CellProfileBaseBinding extends ViewDataBinding {
    /**
     * All view fields are final and set once by the constructor from the subclass's mapped views.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView sectionLabel;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView checkMark;
    /**
     * Written by the subclass's setItem. A null cell leaves the texts empty and the label and
     * check mark hidden.
     */
    @Bindable
    @Nullable
    protected ProfileCell mItem;
    /**
     * Written by the subclass's setStyle. A null style leaves colours at 0 and text styles null.
     */
    @Bindable
    @Nullable
    protected ProfileRowScreen mStyle;

    /**
     * localFieldCount is the number of observable slots the subclass registers. The view arguments
     * must follow this parameter order.
     */
    protected CellProfileBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, TextView sectionLabel, CircularImageView avatarView,
            LinearLayout textLayout, TextView nameView, TextView descriptionView, ImageView checkMark) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.sectionLabel = sectionLabel;
        this.avatarView = avatarView;
        this.textLayout = textLayout;
        this.nameView = nameView;
        this.descriptionView = descriptionView;
        this.checkMark = checkMark;
    }

    @Nullable
    public ProfileCell getItem() {
        return mItem;
    }

    @Nullable
    public ProfileRowScreen getStyle() {
        return mStyle;
    }

    /**
     * Implementations store the cell, mark it dirty and request a rebind, so the row updates on
     * the next pass.
     */
    public abstract void setItem(@Nullable ProfileCell item);

    public abstract void setStyle(@Nullable ProfileRowScreen style);
}
