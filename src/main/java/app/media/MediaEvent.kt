package app.media

import android.content.Context
import android.media.AudioManager
import androidx.fragment.app.FragmentActivity

/**
 * Commands about media playback that screens post to the activity (CoreLiveData.postCommand).
 */
sealed class MediaEvent : ResultCallback {

    /**
     * Stops the media that is playing: the app takes the audio focus, so players that follow it
     * (web views, video views) stop. [source] names who asked.
     */
    class Stop(val source: Any?) : MediaEvent() {
        @Suppress("DEPRECATION")
        override fun onResult(result: FragmentActivity) {
            val audioManager = result.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    companion object
}
