/*
 * Wires the dashboard buttons. The live, movie and series tiles report focus to their background
 * callbacks, and a click opens StreamActivity with the tile's stream type in the "type" extra. The
 * settings, account, recordings and playlist buttons open their screens through ActivityStarter.
 */
package com.devcoder.devplayer.activities

import android.content.Intent
import android.os.Bundle
import app.detail.DashboardBackgroundCallback
import app.detail.MoviesBackgroundListener
import app.detail.SeriesBackgroundListener
import com.player.win4kplayer.R
import utils.ActivityStarter

class NewDashboardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        val liveCallback = DashboardBackgroundCallback(this)
        val moviesListener = MoviesBackgroundListener(this)
        val seriesListener = SeriesBackgroundListener(this)
        // `to` groups from the left, so each key is a (view id, stream type) pair and each value
        // is the action run on focus.
        val tiles = mapOf(
            R.id.btnLive to "live" to { liveCallback.onAppearanceChanged(true) },
            R.id.btnMovies to "movie" to { moviesListener.onResult(true) },
            R.id.btnSeries to "series" to { seriesListener.onResult(true) }
        )
        for ((tile, onFocus) in tiles) {
            val view = findCachedViewById(tile.first)!!
            // Only gaining focus triggers the tile's callback; losing it does nothing.
            view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus() }
            view.setOnClickListener {
                startActivity(Intent(this, StreamActivity::class.java).putExtra("type", tile.second))
            }
        }
        val entries = mapOf(
            R.id.btnSettings to NewSettingsActivity::class.java,
            R.id.btnAccount to AccountInfoActivity::class.java,
            R.id.btnRecordings to RecordingActivity::class.java,
            R.id.btnPlaylist to ImportM3uActivity::class.java
        )
        // These screens need no extras, so one generic starter call serves all four.
        for ((id, cls) in entries) {
            findCachedViewById(id)!!.setOnClickListener { ActivityStarter.start(this, cls) }
        }
    }
}
