// Stand-in for the trailer player library's listener: ready (d), state changes and errors.
package r9

import q9.PlayerError
import q9.PlayerState
import q9.e_2

abstract class a_2 {
    open fun d(youTubePlayer: e_2) {}
    open fun onStateChange(youTubePlayer: e_2, state: PlayerState) {}
    open fun onError(youTubePlayer: e_2, error: PlayerError) {}
}
