/*
 * When the video is prepared, resizes the view to the video's aspect at its measured width, then
 * starts and pauses it.
 */
package app.media

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.VideoView

class VideoAspectFitter(private val videoView: VideoView) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        val ratio = player.videoHeight.toDouble() / player.videoWidth
        val layoutParams: ViewGroup.LayoutParams = videoView.layoutParams
        // E.g. 1080/1920 at width 720 gives height 405.
        layoutParams.height = (videoView.measuredWidth * ratio).toInt()
        videoView.layoutParams = layoutParams
        videoView.start()
        videoView.pause()
    }

}
