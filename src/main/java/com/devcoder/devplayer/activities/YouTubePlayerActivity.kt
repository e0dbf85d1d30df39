/*
 * Shows a screen whose WebPlayer view gets a TrailerPlayerCallback for this activity and is then
 * initialized, with videoId taken from the launching intent.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import app.detail.TrailerPlayerCallback
import com.player.win4kplayer.R
import youtubeplayer.WebPlayer

/** Plays a trailer by its video id; the player loads it once it is ready. */
class YouTubePlayerActivity : BaseActivity() {
    var videoId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the id empty rather than null.
        videoId = intent.getStringExtra("videoId") ?: ""
        setContentView(R.layout.activity_youtube)
        val player = findCachedViewById(R.id.player) as WebPlayer
        player.addListener(TrailerPlayerCallback(this))
        player.initialize()
    }
}
