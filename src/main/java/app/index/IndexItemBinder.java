/*
 * Binds an article cell to a data binding. The second argument must be an ArticleCell, or the cast
 * throws ClassCastException.
 */
package app.index;

import androidx.databinding.ViewDataBinding;

import app.grid.CellItem;
import app.feed.cell.ArticleCell;

import com.renmetix.androidcore.content.index.NikosListView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class IndexItemBinder extends Lambda implements Function3 {

  public static final IndexItemBinder INSTANCE = new IndexItemBinder();

  public IndexItemBinder() {
    super(3);
  }

  @Override
  public Object invoke(Object o, Object o1, Object o2) {
    ViewDataBinding binding = (ViewDataBinding) o;
    CellItem item = (ArticleCell) o1;
    ArticleCell previousItem = (ArticleCell) o2;
    NikosListView.Companion companion = NikosListView.Companion;
    // Variable 1 receives the whole cell and variable 6 its getTitle2 value; the previous item
    // plays no part.
    binding.setVariable(1, item);
    binding.setVariable(6, item.getTitle2());
    return Unit.INSTANCE;
  }
}
