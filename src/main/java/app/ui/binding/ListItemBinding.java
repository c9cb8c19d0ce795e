/*
 * Base binding for a titled list row with a container and a nullable ContextBadgeHolder model.
 * Subclasses implement setViewModel, and setBadge forwards to it so callers can use either name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.badge.ContextBadgeHolder;

public abstract class ListItemBinding extends ViewDataBinding
{
    @NonNull public final ConstraintLayout container;

    @NonNull public final TextView title;

    @Nullable public ContextBadgeHolder viewModel;

    public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, View badge, ConstraintLayout container)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ContextBadgeHolder viewModel);

    /** setViewModel under the name ContextCardBinding2 calls. */
    public void setBadge(@Nullable ContextBadgeHolder badge) {
        // Passes the holder through unchanged, including null.
        setViewModel(badge);
    }
}
