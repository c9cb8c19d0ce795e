package app.media;

import androidx.fragment.app.Fragment;
import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Abstract [FragmentStateAdapter] class that is easier to work with by using a [DiffUtil].
 */
public abstract class DiffFragmentAdapter<T> extends FragmentStateAdapter {

    public final AsyncDifferConfig<T> differ;
    public final AsyncPagedListDiffer<T> asyncListDiffer;

    public DiffFragmentAdapter(Fragment fragment, DiffUtil.ItemCallback<T> diffCallback) {
        super(fragment);
        // The default config runs diffs on a background executor and posts results to the main
        // thread.
        AsyncDifferConfig<T> config = new AsyncDifferConfig.Builder<T>(diffCallback).build();
        differ = config;
        // Diff results reach this adapter as item-range notifications rather than a full refresh.
        asyncListDiffer = new AsyncPagedListDiffer<T>(new AdapterListUpdateCallback(this), differ);
    }

    /**
     * Returns the number of fragments in the list.
     */
    @Override
    public int getItemCount() {
        // The count is 0 until a list has been submitted to the differ.
        return asyncListDiffer.getItemCount();
    }
}
