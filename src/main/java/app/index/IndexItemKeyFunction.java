package app.index;

import app.grid.CellItem;
import app.feed.cell.ArticleCell;

import z.u.b.l;
import z.u.c.j;

public final class IndexItemKeyFunction extends j implements l {

  public static final IndexItemKeyFunction INSTANCE = new IndexItemKeyFunction();

  public IndexItemKeyFunction() {
    super(1);
  }

  /**
   * Keys an item by its category title; the item must be an ArticleCell.
   */
  @Override
  public Object i(Object o) {
    CellItem item = (ArticleCell) o;
    return item.getCategoryTitle();
  }
}
