/*
 * Wraps another RecyclerView adapter and forwards counts, ids, view types, binding, recycling,
 * attach and detach events, and observer registration to it. Observers are registered on the
 * wrapped adapter, so its notify calls reach the RecyclerView that shows this wrapper.
 * onCreateViewHolder is not forwarded, so each subclass must create holders itself, and those
 * holders must suit the wrapped adapter's onBindViewHolder.
 */
package app.media;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter, which owns the data and the list of observers.
     */
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> delegate;

    public DelegatingAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> original) {
        super();

        Intrinsics.checkNotNullParameter(original, "original");
        delegate = original;
    }

    @Override
    public int getItemCount() {
        // Count, ids and view types always match the wrapped adapter, so positions here are the
        // same as its positions.
        return delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public boolean equals(Object other) {
        // Equal to itself, or to anything that the wrapped adapter's equals accepts, including the
        // wrapped adapter itself. hashCode stays consistent with this because it also delegates.
        return other == this || Intrinsics.areEqual(delegate, other);
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // The payload overload is forwarded too, so partial rebinds reach the wrapped adapter
        // rather than falling back to a full bind.
        delegate.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        delegate.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        return delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NotNull RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        delegate.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // This adds the observer to the wrapped adapter, not to this object's own list. Notify
        // calls made on the wrapper itself therefore reach no observers registered this way.
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Unregistering must go through the same path, or the observer stays attached to the
        // wrapped adapter.
        delegate.unregisterAdapterDataObserver(observer);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
