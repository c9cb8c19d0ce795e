/*
 * Abstract data-binding base for an avatar layout. It holds the circular avatar image view in a
 * final field and a nullable UserProfileMenuItem model variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

import app.table.items.UserProfileMenuItem;

public abstract class AvatarLayoutBinding extends ViewDataBinding {
    // variables
    @Nullable
    public UserProfileMenuItem viewModel;

    // views
    public final CircularImageView avatar;

    public AvatarLayoutBinding(Object bindingComponent, View root, int localFieldCount, CircularImageView image, LinearLayout layout) {
        // Of the two views passed in, only the image is kept.
        super(bindingComponent, root, localFieldCount);
        avatar = image;
    }
}
