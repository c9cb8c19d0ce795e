package app.index;

import app.grid.CellItem;
import app.feed.cell.ArticleCell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IndexItemKeyFunction extends Lambda implements Function1 {

  public static final IndexItemKeyFunction INSTANCE = new IndexItemKeyFunction();

  public IndexItemKeyFunction() {
    super(1);
  }

  /**
   * Picks an item's layout: its view type; the item must be an ArticleCell.
   */
  @Override
  public Object invoke(Object o) {
    CellItem item = (ArticleCell) o;
    return item.getViewType();
  }
}
