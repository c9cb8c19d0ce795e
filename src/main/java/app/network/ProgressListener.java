/*
 * Callback for read progress: a percentage after each read, then completion at the end of the
 * stream.
 */
package app.network;

public interface ProgressListener {

	public void onProgress(int progress);
	public void onComplete();

}
