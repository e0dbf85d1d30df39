/*
 * Loads the activity's video id into the player as soon as it reports ready, starting at second 0.
 */
package app.detail

import com.devcoder.devplayer.activities.YouTubePlayerActivity
import youtubeplayer.YouTubePlayer
import youtubeplayer.YouTubePlayerListener

class TrailerPlayerCallback(private val activity: YouTubePlayerActivity) : YouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        val videoId = activity.videoId
        youTubePlayer.loadVideo(videoId, 0f)
    }

}
