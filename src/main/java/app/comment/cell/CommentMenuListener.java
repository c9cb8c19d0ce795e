/*
 * Handles popup menu picks for a comment cell by the item's order. Order 0 removes the comment
 * through the cell's action listener, and order 1 checks it, passing whether the comment is a
 * reply. Any other order is left unhandled (returns false).
 */
package app.comment.cell;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentCell cell;

    public CommentMenuListener(CommentCell cell) {
        this.cell = cell;
    }

    @Override public final boolean onMenuItemClick(MenuItem menuItem) {
        int order = menuItem.getOrder();
        if (order == 0) {
            this.cell.commentEditor.onItemRemoved(this.cell.commentContext);
            return true;
        } else if (order != 1) {
            return false;
        } else {
            this.cell.commentEditor.onItemChecked(this.cell.commentContext, this.cell.hasParent);
            return true;
        }
    }
}
