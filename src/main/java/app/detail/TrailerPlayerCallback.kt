package app.detail

import com.devcoder.devplayer.activities.YouTubePlayerActivity

class TrailerPlayerCallback(private val activity: YouTubePlayerActivity) : r9.a_2() {

    /**
     * videoId is read when this is called, so the activity's current value is used.
     */
    override fun d(youTubePlayer: q9.e_2) {
        val videoId = activity.videoId
        youTubePlayer.d(videoId, 0f)
    }

}
