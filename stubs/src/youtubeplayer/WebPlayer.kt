// Stand-in for the trailer player library's web view: a plain local page with the player's
// javascript entry points, which shows the requested video id; it plays nothing.
package youtubeplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.WebView
import app.detail.UiTaskRunnable

class WebPlayer(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs), YouTubePlayer {
    val listeners = ArrayList<YouTubePlayerListener>()
    val instance: YouTubePlayer get() = this
    val notifier = PlayerStateNotifier(this)

    fun addListener(listener: YouTubePlayerListener) = listeners.add(listener)

    fun initialize() {
        settings.javaScriptEnabled = true
        addJavascriptInterface(notifier, "Bridge")
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null)
    }

    override fun loadVideo(videoId: String, startSeconds: Float) = loadUrl("javascript:loadVideo('$videoId', $startSeconds)")

    fun setPlaybackRate(rate: PlaybackRate) {
        Handler(Looper.getMainLooper()).post(UiTaskRunnable(this, rate, 6))
    }

    private companion object {
        /**
         * This page reports PLAYING as soon as a video loads, and never buffering, ending or
         * errors, all of which a real player reports as playback runs.
         */
        const val PAGE = "<html><body><p id=v></p><script>" +
            "function loadVideo(id,s){document.getElementById('v').textContent='Trailer '+id;Bridge.sendStateChange('1')}" +
            "function setPlaybackRate(r){}onload=function(){Bridge.sendReady()}</script></body></html>"
    }
}
