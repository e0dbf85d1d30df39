// Stand-in for the trailer player library's listener: ready, state changes and errors.
package youtubeplayer

abstract class YouTubePlayerListener {
    open fun onReady(youTubePlayer: YouTubePlayer) {}
    open fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {}
    open fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {}
}
