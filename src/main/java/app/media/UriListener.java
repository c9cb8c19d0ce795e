/*
 * Callback interface that receives one Uri per call.
 */
package app.media;

import android.net.Uri;

public interface UriListener {
    void onUri(Uri uri);
}
