/*
 * Runnable that scrolls the binding's grid view to an adapter position fixed at construction, so
 * the scroll can be posted to run later.
 */
package app.comments;

import app.ui.binding.GridScreenBinding2;

public final class ScrollToPosition implements Runnable {
	public final GridScreenBinding2 binding;
	public final int position;

	public ScrollToPosition(GridScreenBinding2 binding, int position) {
		this.binding = binding;
		this.position = position;
	}

	@Override
	public final void run(){
		binding.gridView.scrollToPosition(position);
	}
}
