package com.devcoder.devplayer.activities

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.detail.UiTaskRunnable
import com.player.win4kplayer.R
import speedtest.ServerLoader
import prefs.AppPreferences
import java.text.DecimalFormat

/** Network speed test: ping, download and upload against the nearest server of the list. */
class SpeedTestActivity : BaseActivity() {
    var serverLoader: ServerLoader? = null
    var excludedServers: HashSet<String>? = HashSet()
    /**
     * Read by the runnables as the current download or upload figure.
     */
    var speedValue: String? = null
    var lastSpeedValue: String? = null

    /**
     * Returns the value unchanged.
     */
    fun convertSpeed(value: Double) = value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)
        val prefs = AppPreferences.preferences
        val url = prefs?.getString("speed_test_url", null)
            ?: Uri.parse(prefs?.getString("url", "")).let { "${it.scheme}://${it.authority}/speedtest/servers" }
        fun load() = ServerLoader(url).also { it.start() }
        serverLoader = load()
        findCachedViewById(R.id.btnStart)!!.setOnClickListener {
            // The running loader is reused; a new one is made only when none exists.
            serverLoader = serverLoader ?: load()
            Thread(UiTaskRunnable(this, DecimalFormat("0.00"), 1)).start()
        }
    }

    fun show(id: Int, text: CharSequence?) {
        (findCachedViewById(id) as TextView).text = text
    }

    fun showState(status: Int, running: Boolean) {
        show(R.id.tvStatus, getString(status))
        findCachedViewById(R.id.btnStart)!!.isEnabled = !running
    }
}
