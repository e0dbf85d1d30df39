/*
 * Saves the entered URL, shows status text through UiTaskRunnable, and runs the download on a
 * worker thread. It then parses the M3U text, replaces the stored categories and streams, and
 * reports per-type counts. Last, it reloads the playlist fragment and opens the dashboard. Every
 * status update after the first is posted to the UI thread, in order.
 */
package com.devcoder.devplayer.activities

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import app.detail.BackgroundCallable
import app.detail.UiTaskRunnable
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import data.StreamDatabase
import fragments.PlaylistFragment
import prefs.AppPreferences
import java.util.concurrent.Executors

/** Downloads the M3U playlist of the entered URL and stores its categories and streams. */
class ImportM3uActivity : BaseActivity() {
    /**
     * A single thread runs imports one after another, so two taps never replace the database at
     * the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val playlistFragment = PlaylistFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)
        val urlInput = findCachedViewById(R.id.etUrl) as EditText
        urlInput.setText(AppPreferences.preferences?.getString("url", ""))
        findCachedViewById(R.id.btnImport)!!.setOnClickListener { import(urlInput.text.toString().trim()) }
        // The fragment is placed once here and only reloaded after each import.
        fragmentManager.beginTransaction().replace(R.id.playlistContainer, playlistFragment).commit()
    }

    private fun import(url: String) {
        // The URL is saved before the download starts, even if the import later fails, so the
        // field is prefilled with it next time.
        AppPreferences.editor?.putString("url", url)?.apply()
        // Run directly, because import is called from the click handler on the UI thread.
        UiTaskRunnable(this, getString(R.string.downloading), 0).run()
        executor.execute {
            val text = BackgroundCallable(this, 0).call() as String
            // An empty download counts as a failure. Nothing is parsed or stored, so earlier data
            // stays.
            if (text.isEmpty()) {
                runOnUiThread(UiTaskRunnable(this, getString(R.string.import_failed), 0))
                return@execute
            }
            runOnUiThread(UiTaskRunnable(this, getString(R.string.saving), 0))
            val (categories, streams) = parse(text)
            StreamDatabase(this).replaceAll(categories, streams)
            // Streams are counted per type in live, movie, series order, for example 3, 1 and 0.
            val counts = listOf("live", "movie", "series").map { type -> streams.count { it.streamType == type } }
            runOnUiThread(UiTaskRunnable(this, getString(R.string.import_counts, counts[0], counts[1], counts[2]), 0))
            // The reload and the navigation share one UI task, posted after the counts message.
            runOnUiThread {
                playlistFragment.reload()
                startActivity(Intent(this, NewDashboardActivity::class.java))
            }
        }
    }

    /** Stream type from the URL path: /movie/ movie, /series/ series, else live; id from the last segment. */
    private fun parse(text: String): Pair<List<CategoryModel>, List<StreamDataModel>> {
        val categories = LinkedHashMap<String, CategoryModel>()
        val streams = ArrayList<StreamDataModel>()
        var info: String? = null
        // Lines are trimmed, so indented lines and Windows line endings parse the same way.
        for (line in text.lineSequence().map { it.trim() }) {
            // A second #EXTINF line before any URL replaces the first.
            if (line.startsWith("#EXTINF:")) {
                info = line
            } else if (info != null && line.isNotEmpty() && !line.startsWith("#")) {
                val type = when {
                    "/movie/" in line -> "movie"
                    "/series/" in line -> "series"
                    else -> "live"
                }
                val group = attribute(info, "group-title")
                // The key includes the type, so one group name used by live and movie streams
                // yields two categories. A missing group-title gives the group "", and the map
                // keeps first-seen order.
                categories.getOrPut("$type/$group") { CategoryModel(group, group, type) }
                streams += StreamDataModel().apply {
                    // The id is the last path segment up to its first dot, so …/movie/a/b/123.mp4
                    // gives "123".
                    id = line.substringAfterLast('/').substringBefore('.')
                    // The name follows the last `",` when present, otherwise the first comma.
                    // `#EXTINF:-1 group-title="News",Channel One` gives "Channel One", and
                    // `#EXTINF:-1,Plain` gives "Plain".
                    name = info!!.substringAfterLast("\",", info!!.substringAfter(','))
                    categoryId = group
                    streamType = type
                    url = line
                    streamIcon = attribute(info!!, "tvg-logo")
                }
                // Clearing info pairs each #EXTINF line with at most one URL.
                info = null
            }
        }
        return Pair(categories.values.toList(), streams)
    }

    /**
     * The attribute name is inserted into the pattern as is. The value runs to the next double
     * quote, and a missing attribute gives "".
     */
    private fun attribute(info: String, name: String) =
        Regex("$name=\"([^\"]*)\"").find(info)?.groupValues?.get(1) ?: ""
}
