/*
 * Paged version of the same binding scheme: a PagedListAdapter whose lists are diffed on the
 * AsyncTask thread pool and whose rows are data bindings inflated from the view type as a layout
 * id. Holders act as lifecycle owners, started on attach and destroyed on detach. Bindings that
 * change outside a layout pass are cancelled and replayed through a change notification with a
 * marker payload that only executes pending bindings. Recycled rows release any image load held by
 * their circular image view.
 */
package app.media

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmetix.androidcore.android.CircularImageView
import com.ortec.sciencrew.R

class ListBindingAdapter<I : Any, B : ViewDataBinding>(
    private val bindItem: (binding: B, item: I, previousItem: I?) -> Unit,
    private val itemViewType: (data: I, position: Int) -> Int,
    diffCallback: DiffUtil.ItemCallback<I>
) : PagedListAdapter<I, BindingViewHolder<B>>(
    AsyncDifferConfig.Builder<I>(diffCallback)
        .setBackgroundThreadExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        .build()
) {

    companion object {
        // Payload of a change that only needs the pending bindings executed
        private val payloadMarker = Any()
    }

    override fun getItemViewType(position: Int): Int {
        // Assumes a list has been submitted; without one the !! throws.
        @Suppress("UNCHECKED_CAST")
        val item = currentList!![position] as I
        return itemViewType(item, position)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int, payloads: MutableList<Any>) {
        // Only all-marker payloads skip the full bind; an empty list, or one holding any other
        // payload, goes through the full bind.
        if (payloads.isNotEmpty() && payloads.all { it === payloadMarker }) {
            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<B> {

        val binding = DataBindingUtil.inflate<B>(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )

        // Registered before the holder exists, so every rebind of this binding passes through the
        // layout check.
        binding.addOnRebindCallback(ListRebindCallback<B>())
        val holder = BindingViewHolder(binding)
        binding.lifecycleOwner = holder
        return holder
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<B>) {
        holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        holder.binding.lifecycleOwner = holder
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<B>) {
        holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        holder.binding.lifecycleOwner = null
    }

    override fun onViewRecycled(holder: BindingViewHolder<B>) {
        // Only rows whose layout has a view with this id are cleared; the others are left alone.
        val imageView: ImageView? = holder.itemView.findViewById<CircularImageView>(R.id.circularImageView)
        if (imageView != null) {
            // Cancels any pending image load and frees its resource, so a late result cannot land
            // in the reused view.
            Glide.with(imageView.context).clear(imageView)
            // A shared-element name left on the view would otherwise follow it to the next item it
            // shows.
            imageView.transitionName = null
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        // getItem also reports the accessed index to the paged list, which can trigger loading; a
        // null result is an item not yet loaded.
        val item = getItem(position)
        // For an unloaded item nothing is bound, so the row keeps its earlier content until a
        // change for that position arrives.
        if (item != null) {
            // The row above serves as the previous item, e.g. position 5 gets item 4, and it may
            // itself be null if not yet loaded.
            val oldItem = if (position > 0) getItem(position - 1) else null
            bindItem.invoke(holder.binding, item, oldItem)
            holder.binding.executePendingBindings()
        }
    }

    /**
     * Set only between attach and detach; while it is null, no immediate rebind is allowed and no
     * replay is sent.
     */
    private var recyclerView: RecyclerView? = null

    // Rebinds right away only while the list is laying out; otherwise the rebind
    // is cancelled and redone through a change notification with the marker payload.
    inner class ListRebindCallback<T : ViewDataBinding> : OnRebindCallback<T>() {
        override fun onCanceled(binding: T) {
            val recyclerView = recyclerView
            if (recyclerView != null && !recyclerView.isComputingLayout) {
                val position = recyclerView.getChildAdapterPosition(binding.root)
                // -1 means the view has no adapter position, so no change is sent.
                if (position != -1) {
                    notifyItemChanged(position, payloadMarker)
                }
            }
        }

        override fun onPreBind(binding: T): Boolean = recyclerView?.isComputingLayout ?: false
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
