/*
 * Callback that receives a TextView's text layout once LayoutRunnable finds one.
 */
package app.media;

import android.text.Layout;

public interface LayoutListener {
    void onLayout(Layout layout);
}
