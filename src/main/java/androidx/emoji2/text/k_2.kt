package androidx.emoji2.text

import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R

/** The speed test's no-connection state, after the server list never loaded. */
class k_2(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() = a.showState(R.string.no_connection, false)
}
