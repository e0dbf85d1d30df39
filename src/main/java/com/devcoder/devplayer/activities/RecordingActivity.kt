/*
 * Creates an empty RecordingList with a RecordingItemListener, shows it in a vertical
 * RecyclerView, and then asks RecordingRefresher to refresh the screen.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.RecordingItemListener
import com.player.win4kplayer.R
import helpers.RecordingRefresher
import recording.RecordingList

/** The video files of the app's recordings folder. */
class RecordingActivity : BaseActivity() {
    var recordingList: RecordingList? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recording)
        // Set before the refresh call, so recordingList is already non-null when the refresher
        // runs.
        recordingList = RecordingList(ArrayList(), RecordingItemListener(this))
        (findCachedViewById(R.id.recyclerView) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RecordingActivity)
            adapter = recordingList
        }
        RecordingRefresher.refresh(this)
    }
}
