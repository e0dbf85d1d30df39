/*
 * Sets the layout, then looks for video apps on a new worker thread through BackgroundCallable
 * with mode 1, ignoring its return value. Afterwards it calls showPlayers on the UI thread, which
 * lists the labels of playerApps or shows the no-data view when there are none.
 */
package com.devcoder.devplayer.activities

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.detail.BackgroundCallable
import com.player.win4kplayer.R
import java.util.concurrent.Executors

/** The installed apps that play video. */
open class ShowExternalPlayerListActivity : BaseActivity() {
    var playerApps: ArrayList<ApplicationInfo>? = null
    var installedApps: List<ApplicationInfo>? = null
    /**
     * Read in onCreate after construction, so a subclass's override is the layout that gets used.
     */
    open val layout = R.layout.activity_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        Executors.newSingleThreadExecutor().execute {
            BackgroundCallable(this, 1).call()
            runOnUiThread { showPlayers() }
        }
    }

    /**
     * A null playerApps gives an empty list, so showPlayers works before or without a result.
     */
    fun playerNames() = playerApps.orEmpty().map { packageManager.getApplicationLabel(it).toString() }

    open fun showPlayers() {
        val names = playerNames()
        (findCachedViewById(R.id.list) as ListView).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        // The no-data view is optional and is touched only if the layout has one.
        findCachedViewById(R.id.tvNoData)?.visibility = if (names.isEmpty()) View.VISIBLE else View.GONE
    }
}
