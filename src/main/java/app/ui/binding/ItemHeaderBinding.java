/*
 * Base binding for the notification center's empty state. The constructor stores the icon, title
 * and subtitle views once, and subclasses implement setViewModel for a
 * NotificationCenterViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.notificationcenter.NotificationCenterViewModel;

public abstract class ItemHeaderBinding extends ViewDataBinding
{
    @NonNull public final ImageView icon;

    @NonNull public final TextView title;

    @NonNull public final TextView subtitle;

    /**
     * Starts null. InnerCardBinding reads it once at the start of each binding pass.
     */
    @Nullable public NotificationCenterViewModel viewModel;

    public ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, ConstraintLayout innerLayout, TextView title, TextView subtitle)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(@Nullable NotificationCenterViewModel viewModel);
}
