/*
 * Wraps a data-binding object in a RecyclerView view holder whose item view is the binding's root.
 * The holder is also its own lifecycle owner, through a registry made in the constructor.
 */
package app.media;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

// View holder that is also a lifecycle owner for its binding.
public final class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder implements LifecycleOwner {

    public final T binding;
    public final LifecycleRegistry lifecycleRegistry;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
        // The registry moves between states only when outside code drives it, and observers bound
        // to this owner follow those states.
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
