/*
 * Callback that is handed a FragmentActivity as its result.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;

public interface ResultCallback {

    void onResult(FragmentActivity result);
}
