/*
 * Holds the four views of a picture row, a round image above two text views, and binds nothing
 * itself. setVariable accepts no variable, nothing is observed and executeBindings is empty, so
 * the views keep whatever the inflating code writes into them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.sciencrew.R;
import com.renmetix.androidcore.android.CircularImageView;

/**
 * Binding of the round profile picture row (table_profile_picture_item): the picture with the name
 * and job title below it. The layout declares no variables; whoever inflates it fills the views.
 */
public class TableProfilePictureItemBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;
    public final CircularImageView avatarView;
    public final TextView nameView;
    public final TextView jobTitleView;

    public TableProfilePictureItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's four marked views into an array by index: 0 the root, 1
        // the picture, 2 the name, 3 the job title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private TableProfilePictureItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (CircularImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.jobTitleView = (TextView) bindings[3];
        this.jobTitleView.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so any caller trying to set one gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }
}
