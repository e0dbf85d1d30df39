package d1

import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R

/** The speed test's start state: button disabled, values reset. */
class SpeedTestStartRunnable(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() {
        a.showState(R.string.selecting, true)
        for (id in intArrayOf(R.id.tvServer, R.id.tvPing, R.id.tvDownload, R.id.tvUpload)) a.show(id, "-")
    }
}
