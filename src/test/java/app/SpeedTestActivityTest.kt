/*
 * Runs the speed-test screen against PanelServer's server list, download path and upload path,
 * whose url is put in the "speed_test_url" preference before the activity starts. The first test
 * makes a whole measurement and checks the formatted figures and that each result panel holds a
 * chart view. The second test excludes every server and runs UiTaskRunnable with the activity
 * directly on the test thread.
 */
package app

import android.view.View
import app.detail.UiTaskRunnable
import android.widget.LinearLayout
import android.widget.TextView
import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R
import org.achartengine.GraphicalView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import prefs.AppPreferences
import java.text.DecimalFormat
import testing.Panel
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    @Test
    fun fullRunAgainstTheStandInShowsServerFiguresAndCharts() {
        // commit writes the preference synchronously, so it is saved before the activity is set
        // up.
        AppPreferences.editor!!.putString("speed_test_url", "http://127.0.0.1:${Panel.port}/speedtest/servers").commit()
        val a = Robolectric.setupActivity(SpeedTestActivity::class.java)
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        waitFor { a.serverLoader!!.isLoaded }
        a.findViewById<View>(R.id.btnStart).performClick()
        // A whole run of ping, downloads and uploads can take long, so the wait is raised to 90
        // seconds.
        waitFor(90000) { text(R.id.tvStatus) == "Done" }
        assertTrue(text(R.id.tvServer), text(R.id.tvServer).contains("(London)"))
        // Each figure must have two decimals and a unit, for example "12.34 Mbps" or "5.00 ms".
        for (id in intArrayOf(R.id.tvPing, R.id.tvDownload, R.id.tvUpload)) assertTrue(text(id), text(id).matches(Regex("\\d+\\.\\d\\d (ms|Mbps)")))
        for (id in intArrayOf(R.id.ping, R.id.download, R.id.upload)) assertTrue(a.findViewById<LinearLayout>(id).getChildAt(0) is GraphicalView)
    }

    @Test
    fun allServersExcludedShowsNoServerAndEndsTheRun() {
        AppPreferences.editor!!.putString("speed_test_url", "http://127.0.0.1:${Panel.port}/speedtest/servers").commit()
        val a = Robolectric.setupActivity(SpeedTestActivity::class.java)
        waitFor { a.serverLoader!!.isLoaded }
        // The test treats ids 1 and 2 as every server in the list, so no server is left to pick.
        a.excludedServers!!.addAll(listOf("1", "2"))
        UiTaskRunnable(a, DecimalFormat("0.00"), 1).run()
        assertEquals("No server", a.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertTrue(a.findViewById<View>(R.id.btnStart).isEnabled)
    }
}
