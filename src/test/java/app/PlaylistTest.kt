/*
 * Robolectric tests of playlist import and of the stream list screen, run against the local
 * PanelServer process that Panel starts. Each import goes through importPlaylist, which drives the
 * import screen and waits for its result text. The tests then read what was stored through
 * StreamDatabase and check the lists, clicks and long clicks of StreamActivity, which is built on
 * that data. The streams test depends on order: it opens an empty live screen before importing,
 * then imports and opens the movie screen.
 */
package app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.devcoder.devplayer.activities.StreamActivity
import com.player.win4kplayer.R
import data.StreamDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPreferences
import testing.Panel
import testing.importPlaylist
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    /**
     * Builds a StreamActivity for one stream type, passed as the "type" extra, and takes it
     * through create, start and resume.
     */
    private fun streams(type: String) =
        Robolectric.buildActivity(StreamActivity::class.java, Intent().putExtra("type", type)).setup().get()

    @Test
    fun importStoresTheStandInPlaylistByTypeAndCategory() {
        val activity = importPlaylist(Panel.playlistUrl())
        // The loading text must equal import_counts formatted with 3, 2 and 1 exactly, so a change
        // to the panel data or to that string must change these numbers.
        assertEquals(activity.getString(R.string.import_counts, 3, 2, 1), activity.findViewById<TextView>(R.id.tvLoading).text)
        val database = StreamDatabase(activity)
        assertEquals(listOf("News", "Sports"), database.getCategories("live").map { it.name })
        assertEquals(listOf("201", "202"), database.getStreams("Action", "movie").map { it.id })
        // Stream urls carry the account name and password in their path, as PanelServer builds
        // them: base/series/user/password/id.mp4.
        assertTrue(database.getStreams("Drama", "series")[0].url!!.endsWith("/series/demo/secret/301.mp4"))
        val fragmentText = activity.findViewById<View>(R.id.playlistContainer).let { (it as android.view.ViewGroup).getChildAt(0) as TextView }
        // The fragment's summary is polled, since it may be filled in after importPlaylist has
        // returned.
        waitFor { fragmentText.text.contains("movie: Action (2)") }
    }

    @Test
    fun emptyUrlOrWrongPasswordStoresNothing() {
        // Both an empty url and a wrong password must end in the same failure text and leave no
        // category stored.
        for (url in listOf("", Panel.playlistUrl("wrong"))) {
            val activity = importPlaylist(url)
            assertEquals(activity.getString(R.string.import_failed), activity.findViewById<TextView>(R.id.tvLoading).text)
            assertTrue(StreamDatabase(activity).getCategories(null).isEmpty())
        }
    }

    @Test
    fun streamsScreenListsCategoriesAndStreamsAndOpensThem() {
        val empty = streams("live")
        // Before any import, the live screen must show the no-data layout.
        assertEquals(View.VISIBLE, empty.findCachedViewById(R.id.includeNoDataLayout)!!.visibility)
        importPlaylist(Panel.playlistUrl())
        val activity = streams("movie")
        val categories = activity.findViewById<RecyclerView>(R.id.rvCategories)
        val rows = activity.findViewById<RecyclerView>(R.id.rvStreams)
        // The rows are bound by the RecyclerView after setup returns, so their count is polled.
        waitFor { rows.childCount == 2 }
        assertEquals(1, categories.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findCachedViewById(R.id.includeNoDataLayout)!!.visibility)
        // Drops the activities started during setup, so that the next read gets only the one
        // started by the click.
        shadowOf(activity).clearNextStartedActivities()
        rows.getChildAt(0).performClick()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertTrue(play.dataString!!.endsWith("/movie/demo/secret/201.mp4"))
        // A long click opens the details screen instead of playing the stream.
        rows.getChildAt(1).performLongClick()
        assertEquals(ShowMovieDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // With "isActive" stored as false, a click must start nothing.
        AppPreferences.editor!!.putBoolean("isActive", false).apply()
        rows.getChildAt(0).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
