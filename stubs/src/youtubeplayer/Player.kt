// Stand-in for the trailer player library (a web-based player): its player type, enums and state
// notifier. The notifier is the page's javascript bridge; nothing here talks to a video service.
package youtubeplayer

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.detail.UiTaskRunnable

/** A player that can load a video. */
interface YouTubePlayer {
    fun loadVideo(videoId: String, startSeconds: Float)
}

enum class PlayerState { UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED }

enum class PlayerError { UNKNOWN, INVALID_PARAMETER, HTML5_ERROR, NOT_FOUND, NOT_EMBEDDABLE }

/** Order as UiTaskRunnable's rate table reads it. */
enum class PlaybackRate { UNKNOWN, RATE_0_25, RATE_0_5, RATE_1, RATE_1_5, RATE_2 }

/** Receives the page's events and hands them to the owner's listeners on the main thread. */
class PlayerStateNotifier(val owner: WebPlayer) {
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun sendReady() {
        main.post { owner.listeners.toList().forEach { it.onReady(owner.instance) } }
    }

    /** state is the page's player state code. */
    @JavascriptInterface
    fun sendStateChange(state: String) {
        val value = when (state) {
            "-1" -> PlayerState.UNSTARTED
            "0" -> PlayerState.ENDED
            "1" -> PlayerState.PLAYING
            "2" -> PlayerState.PAUSED
            "3" -> PlayerState.BUFFERING
            "5" -> PlayerState.CUED
            else -> PlayerState.UNKNOWN
        }
        main.post(UiTaskRunnable(this, value, 4))
    }

    /** error is the page's error code. */
    @JavascriptInterface
    fun sendError(error: String) {
        val value = when (error) {
            "2" -> PlayerError.INVALID_PARAMETER
            "5" -> PlayerError.HTML5_ERROR
            "100" -> PlayerError.NOT_FOUND
            "101", "150" -> PlayerError.NOT_EMBEDDABLE
            else -> PlayerError.UNKNOWN
        }
        main.post(UiTaskRunnable(this, value, 5))
    }
}
