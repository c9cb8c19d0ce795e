package app.content.channelorder;

import kotlinx.coroutines.NonCancellable;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.article.context.ChannelContext;
import app.grid.CellItem;
import app.ui.AppUtils;
import app.util.CoroutineUtils;

import com.renmetix.androidcore.content.index.channelorder.ChannelOrderFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;

/**
 * Drag-only reordering: the constructor always passes 0 as the swipe directions.
 */
public final class ChannelOrderTouchCallback extends ItemTouchHelper.SimpleCallback {
  public final ChannelOrderFragment fragment;

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    // Swiping is not enabled for this callback.
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    ChannelOrderViewModel avm = this.fragment.viewModel;
    int firstPos = viewHolder.getAdapterPosition();
    int i2 = target.getAdapterPosition();
    List channels = (List) avm.mutableChannels.getValue();
    if (channels != null) {
      List list = CollectionsKt.toMutableList(channels);
      CellItem item = (CellItem) list.get(firstPos);
      list.remove(firstPos);
      // Remove, then insert at the target: moving 1 to 3 in [a,b,c,d] gives [a,c,d,b].
      list.add(i2, item);
      AppUtils.postOrSetValue(avm.mutableChannels, list);
      List channelIds = new ArrayList(CoroutineUtils.collectionSizeOrDefault(list, 10));
      Iterator it = list.iterator();
      while (it.hasNext()) {
        // Every item's context must be a ChannelContext or the cast fails.
        channelIds.add(((ChannelContext) ((CellItem) it.next()).getContext()).channel);
      }
      // Not cancelled with the screen: the order is stored even when the user leaves right after the drop.
      // Started on the main thread, not on IO, so the stores of a drag's successive moves reach the database in order.
      CoroutineUtils.launch(ViewModelKt.getViewModelScope(avm), ViewModelKt.getViewModelScope(avm).getCoroutineContext().plus(NonCancellable.INSTANCE), 0, new UpdateChannelsCoroutine(channelIds, avm, null), 2, null);
    }
    return true;
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
    // 2 is the drag action state
    if (i == 2) {
      View view = viewHolder != null ? viewHolder.itemView : null;
      if (view != null) {
        view.setAlpha(0.5f);
      }
    }
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // Restores the opacity lowered while the item was dragged.
    View view = viewHolder.itemView;
    view.setAlpha(1.0f);
  }

  /**
   * i is the drag directions mask handed to SimpleCallback.
   */
  public ChannelOrderTouchCallback(ChannelOrderFragment channelOrderFragment, int i) {
    super(i, 0);
    this.fragment = channelOrderFragment;
  }
}
