/*
 * Shows a list in a RecyclerView with one data binding per row, keeping the list in an
 * AsyncListDiffer that diffs each submitted list on the AsyncTask thread pool and reports the
 * changes to this adapter. Each row's layout is inflated from its view type, so itemViewType has
 * to return a layout resource id. Each holder serves as its binding's lifecycle owner, started on
 * attach and destroyed on detach. Bindings that change outside a layout pass are cancelled and
 * replayed through a change notification carrying a marker payload, which only runs the pending
 * bindings.
 */
package app.media

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class DiffBindingAdapter<I : Any, B : ViewDataBinding>(
    private val bindItem: (binding: B, item: I, previousItem: I?) -> Unit,
    private val itemViewType: (data: I, position: Int) -> Int,
    diffCallback: DiffUtil.ItemCallback<I>
) : RecyclerView.Adapter<BindingViewHolder<B>>() {

    companion object {
        // Payload of a change that only needs the pending bindings executed
        private val payloadMarker = Any()
    }

    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback)
            .setBackgroundThreadExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            .build()
    )

    /**
     * Returns a copy, so the caller's list stays as it was after later submits.
     */
    val currentList: List<I> get() = differ.currentList.toList()

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = differ.currentList[position]
        return itemViewType(item, position)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int, payloads: MutableList<Any>) {
        // Only a payload list made up entirely of markers takes the light path; an empty list or a
        // mixed one such as [marker, other] does a full rebind.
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

        binding.addOnRebindCallback(DiffRebindCallback<B>())
        val holder = BindingViewHolder(binding)
        // Lets observable data in the binding follow the holder's lifecycle.
        binding.lifecycleOwner = holder
        return holder
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<B>) {
        holder.lifecycleRegistry.currentState = Lifecycle.State.STARTED
        holder.binding.lifecycleOwner = holder
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<B>) {
        // Detach also drops the owner; reattaching restores both the state and the owner.
        holder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        holder.binding.lifecycleOwner = null
    }

    override fun onViewRecycled(holder: BindingViewHolder<B>) {
    }

    override fun onBindViewHolder(holder: BindingViewHolder<B>, position: Int) {
        val item = differ.currentList[position]
        // The previous item is the row above, e.g. position 3 gets item 2; the first row gets
        // null.
        val oldItem = if (position > 0) differ.currentList[position - 1] else null
        bindItem.invoke(holder.binding, item, oldItem)
        holder.binding.executePendingBindings()
    }

    /**
     * Diffing runs in the background, so currentList and the rows change only once it finishes;
     * null empties the list.
     */
    fun submitList(list: List<I>?) {
        differ.submitList(list)
    }

    /**
     * Set only between attach and detach; while it is null, onPreBind allows no immediate rebind
     * and onCanceled replays nothing.
     */
    private var recyclerView: RecyclerView? = null

    // Rebinds right away only while the list is laying out; otherwise the rebind
    // is cancelled and redone through a change notification with the marker payload.
    inner class DiffRebindCallback<T : ViewDataBinding> : OnRebindCallback<T>() {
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
