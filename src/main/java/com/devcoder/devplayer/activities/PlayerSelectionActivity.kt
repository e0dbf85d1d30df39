/*
 * Once the parent's background load has found the player apps, builds one list: a system-player
 * entry with an empty package name first, then each app's label and package. Four spinners, for
 * live, movie, series and catch-up, all share that list. Each one preselects the package saved
 * under its own key and reports changes to its own listener.
 */
package com.devcoder.devplayer.activities

import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.detail.CatchupPlayerSelectionListener
import app.detail.LivePlayerSelectionListener
import app.detail.MoviePlayerSelectionListener
import app.detail.SeriesPlayerSelectionListener
import com.devcoder.devplayer.models.ExternalPlayerModel
import com.player.win4kplayer.R
import prefs.AppPreferences

/** One player for each stream type, chosen from the system's choice and the installed video players. */
class PlayerSelectionActivity : ShowExternalPlayerListActivity() {
    val externalPlayerList = ArrayList<ExternalPlayerModel>()
    /**
     * The parent reads this in onCreate, so the selection layout is set in place of the plain
     * list.
     */
    override val layout = R.layout.activity_player_selection

    override fun showPlayers() {
        // Cleared first, so a repeated call does not duplicate entries.
        externalPlayerList.clear()
        externalPlayerList.add(ExternalPlayerModel(getString(R.string.system_player), ""))
        // The names come from the same playerApps list, so the zip pairs each app with its own
        // label.
        playerApps.orEmpty().zip(playerNames()) { app, name -> externalPlayerList.add(ExternalPlayerModel(name, app.packageName)) }
        val spinners = listOf<Triple<Int, String, AdapterView.OnItemSelectedListener>>(
            Triple(R.id.spinnerLive, "live_player_package_name", LivePlayerSelectionListener(this)),
            Triple(R.id.spinnerMovie, "Movie_player_package_name", MoviePlayerSelectionListener(this)),
            Triple(R.id.spinnerSeries, "series_player_package_name", SeriesPlayerSelectionListener(this)),
            Triple(R.id.spinnerCatchup, "catchup_player_package_name", CatchupPlayerSelectionListener(this))
        )
        for ((id, key, listener) in spinners) {
            val spinner = findCachedViewById(id) as Spinner
            spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, externalPlayerList.map { it.name })
            val saved = AppPreferences.preferences?.getString(key, "")
            // A saved "" matches the system entry at 0. A package that is not installed gives -1,
            // which also falls back to 0.
            spinner.setSelection(externalPlayerList.indexOfFirst { it.packageName == saved }.coerceAtLeast(0), false)
            spinner.onItemSelectedListener = listener
        }
    }
}
