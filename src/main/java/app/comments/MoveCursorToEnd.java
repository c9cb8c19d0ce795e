/*
 * Runnable that puts the cursor of the binding's mentions field after the last character of the
 * captured text, e.g. at 5 for a five-character span.
 */
package app.comments;

import android.text.Spannable;

import app.ui.binding.GridScreenBinding2;

public final class MoveCursorToEnd implements Runnable {
	public final GridScreenBinding2 binding;
	public final Spannable text;

	public MoveCursorToEnd(GridScreenBinding2 binding, Spannable text) {
		this.binding = binding;
		this.text = text;
	}

	@Override
	public final void run() {
		binding.mentions.setSelection(text.length());
	}
}
