package androidx.appcompat.widget

import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R

/** The speed test's done state. */
class c1(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() = a.showState(R.string.done, false)
}
