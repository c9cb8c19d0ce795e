/*
 * Declares the view references and model slots of a social row cell: a circular avatar, a
 * constraint content layout, title and category texts and a labels container, with a SocialRowCell
 * and an AuthorCard as @Bindable fields. It has no setters or binding logic of its own, and the
 * constructor copies each view argument into its final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.feed.cards.AuthorCard;
import app.feed.cell.SocialRowCell;

/**
 * Social row cell: avatar, title and category with their containers, bound to a SocialRowCell (variable 1)
 * and an AuthorCard (variable 6).
 */
public abstract class BaseBinding extends ViewDataBinding {

    // views
    public final CircularImageView avatarView;
    public final ConstraintLayout contentLayout;
    public final TextView titleView;
    public final LinearLayout labelsContainer;
    public final TextView categoryView;

    // variables
    @Bindable
    protected SocialRowCell socialRow;
    @Bindable
    protected AuthorCard authorCard;

    protected BaseBinding(Object bindingComponent, View root, int localFieldCount,
            CircularImageView avatarView, ConstraintLayout contentLayout, TextView titleView,
            LinearLayout labelsContainer, TextView categoryView) {
        // The arguments must arrive in field order. titleView and categoryView share the TextView
        // type, so swapping them would still compile but would fill the wrong field.
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.labelsContainer = labelsContainer;
        this.categoryView = categoryView;
    }
}
