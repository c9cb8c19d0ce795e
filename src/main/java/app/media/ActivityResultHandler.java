package app.media;

import android.content.Intent;

/**
 * Receives an activity result callback.
 */
public interface ActivityResultHandler {

    /**
     * Arguments mirror Activity.onActivityResult: request code, result code and result intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
