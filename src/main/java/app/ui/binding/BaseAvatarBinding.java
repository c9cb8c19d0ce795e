/*
 * Abstract binding that holds a circular avatar view, a name text view and a
 * ProfilePictureWizardItem view model field. The constructor passes the observed field count to
 * ViewDataBinding and fixes both views as final references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.table.items.ProfilePictureWizardItem;

import com.renmetix.androidcore.android.CircularImageView;

public abstract class BaseAvatarBinding extends ViewDataBinding {
    public ProfilePictureWizardItem viewModel;
    // views
    public final CircularImageView avatarView;
    public final TextView nameView;

    public BaseAvatarBinding(Object bindingComponent, View root, int localFieldCount, CircularImageView avatarView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
}
