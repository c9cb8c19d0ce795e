/*
 * Picks the brick layout: the top layout at position 0, and the normal one at every other
 * position.
 */
package app.inserts.articles;

import app.feed.cell.ArticleCell;

import com.ortec.sciencrew.R;

val BricksLayoutSelector: (ArticleCell, Int) -> Int = { _, position ->
    if(position == 0) R.layout.cell_bricks_item_top else R.layout.cell_bricks_item_normal
}
