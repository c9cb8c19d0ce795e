/*
 * Keeps the views of a people row (body text, circular avatar, name text and the row's
 * ConstraintLayout) together with a ProfileItem and a ProfileRowScreen as @Bindable fields. The
 * constructor forwards its first three arguments to ViewDataBinding and copies each view into its
 * final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.grid.profile.ProfileItem;
import app.profile.list.ProfileRowScreen;

/**
 * People row: body, avatar, name and row layout, bound to a ProfileItem (variable 1) and its
 * ProfileRowScreen (variable 6).
 */
public abstract class BasePersonItemBinding extends ViewDataBinding {

    // views
    public final TextView bodyText;
    public final CircularImageView avatarImage;
    public final TextView nameText;
    public final ConstraintLayout rowLayout;

    // variables
    @Bindable
    protected ProfileItem model;
    @Bindable
    protected ProfileRowScreen viewModel;

    /**
     * bodyText and nameText are both TextViews, so their order in the call decides which field
     * gets which view.
     */
    protected BasePersonItemBinding(Object bindingComponent, View root, int localFieldCount,
            TextView bodyText, CircularImageView avatarImage, TextView nameText, ConstraintLayout rowLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bodyText = bodyText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.rowLayout = rowLayout;
    }
}
