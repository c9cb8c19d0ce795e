package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.android.CircularImageView;

/**
 * The row shown for a profile that has not been loaded yet: an avatar circle and two bars where
 * the name and description will be. It has no variables.
 */
public abstract class CellProfilePlaceholderBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final CircularImageView avatarView;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final View nameBar;
    @NonNull
    public final View descriptionBar;

    protected CellProfilePlaceholderBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout container, CircularImageView avatarView, LinearLayout textLayout, View nameBar,
            View descriptionBar) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.avatarView = avatarView;
        this.textLayout = textLayout;
        this.nameBar = nameBar;
        this.descriptionBar = descriptionBar;
    }
}
