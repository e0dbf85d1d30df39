/*
 * Loads the movie's info from the panel through MovieDetailCallback, with progress shown.
 * showBackdrops starts a cycle on the main thread that shows the next URL from backdropList every
 * 5 seconds, wrapping around. Images are fetched in order on a single worker and set on the UI
 * thread. The trailer button opens YouTubePlayerActivity with the movie's trailer as "videoId".
 */
package com.devcoder.devplayer.activities

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.detail.MovieDetailCallback
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import data.PanelClient
import java.net.URL
import java.util.concurrent.Executors

/** A movie's info from the panel, its backdrops in turn, and its trailer. */
class ShowMovieDetailActivity : BaseActivity() {
    var streamModel: StreamDataModel? = null
    /**
     * A null list counts as empty.
     */
    var backdropList: ArrayList<String>? = ArrayList()
    private val executor = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only ever incremented; the modulo wraps it, so three backdrops show 0, 1, 2, 0, and so on.
     */
    private var backdropIndex = 0
    private val nextBackdrop = object : Runnable {
        override fun run() {
            val list = backdropList.orEmpty()
            // With no backdrops, nothing is shown and nothing is rescheduled.
            if (list.isEmpty()) return
            showBackdrop(list[backdropIndex++ % list.size])
            // A single backdrop is shown once, with no timer.
            if (list.size > 1) handler.postDelayed(this, 5000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_detail)
        streamModel = intent.getSerializableExtra("stream") as StreamDataModel?
        title = streamModel?.name
        findCachedViewById(R.id.btnTrailer)!!.setOnClickListener {
            startActivity(Intent(this, YouTubePlayerActivity::class.java).putExtra("videoId", streamModel?.trailer))
        }
        setLoading(true)
        PanelClient.loadInfo(this, "movie", streamModel?.id, MovieDetailCallback(this))
    }

    override fun onDestroy() {
        // Stops the cycle so nothing is reposted after the screen is gone.
        handler.removeCallbacks(nextBackdrop)
        super.onDestroy()
    }

    fun setLoading(loading: Boolean) {
        findCachedViewById(R.id.progress)?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showBackdrops() {
        // Removing any pending run first keeps two cycles from overlapping. Each restart begins at
        // the first backdrop.
        handler.removeCallbacks(nextBackdrop)
        backdropIndex = 0
        nextBackdrop.run()
    }

    fun showBackdrop(url: String) = executor.execute {
        // Any failure to open or decode yields null, and the current image stays in place.
        val bitmap = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) runOnUiThread { (findCachedViewById(R.id.ivBackdrop) as ImageView).setImageBitmap(bitmap) }
    }
}
