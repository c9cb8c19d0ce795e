/*
 * Callback for a comment being removed or having its checked state toggled.
 */
package app.comments;

import app.article.context.CommentContext;

public interface CommentActionListener {
	void onItemRemoved(CommentContext commentContext);
	void onItemChecked(CommentContext commentContext, boolean isChecked);
}
