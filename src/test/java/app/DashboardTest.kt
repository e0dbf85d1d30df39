/*
 * Robolectric checks of the dashboard and settings screens. Focusing a launcher tile swaps the
 * backdrop, tile and list clicks start the expected activities, and the help entry opens a dialog
 * instead. Each nextStartedActivity call removes the intent it returns, so every assertion sees
 * only the start caused by the click just before it.
 */
package app

import android.app.AlertDialog
import android.view.View
import android.widget.ListView
import com.devcoder.devplayer.activities.ClearActivity
import com.devcoder.devplayer.activities.ImportM3uActivity
import com.devcoder.devplayer.activities.NewDashboardActivity
import com.devcoder.devplayer.activities.NewSettingsActivity
import com.devcoder.devplayer.activities.SpeedTestActivity
import com.devcoder.devplayer.activities.StreamActivity
import com.player.win4kplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Test
    fun launcherTilesSetTheirBackgroundAndOpenTheirScreens() {
        val activity = Robolectric.setupActivity(NewDashboardActivity::class.java)
        val parent = activity.findViewById<View>(R.id.parentView)
        // Each tile is paired with the background resource it should set.
        val tiles = mapOf(R.id.btnMovies to R.drawable.movies_bg, R.id.btnSeries to R.drawable.series_bg, R.id.btnLive to R.drawable.live_bg)
        for ((tile, background) in tiles) {
            // Focus, not a click, must change the parent's background to the tile's drawable.
            activity.findViewById<View>(tile).requestFocus()
            assertEquals(background, shadowOf(parent.background).createdFromResId)
        }
        activity.findViewById<View>(R.id.btnMovies).performClick()
        val stream = shadowOf(activity).nextStartedActivity
        assertEquals(StreamActivity::class.java.name, stream.component!!.className)
        // The stream screen learns which content type to list from the type extra.
        assertEquals("movie", stream.getStringExtra("type"))
        activity.findViewById<View>(R.id.btnPlaylist).performClick()
        assertEquals(ImportM3uActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsEntriesOpenTheirScreensAndHelpShowsItsText() {
        val activity = Robolectric.setupActivity(NewSettingsActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.list)
        val types = activity.resources.getStringArray(R.array.settings_types)
        // Clicks the row whose position matches the label's index in R.array.settings_types, so
        // the test follows that array's order.
        fun choose(type: String) = list.performItemClick(null, types.indexOf(type), 0)
        choose("Speed Test")
        assertEquals(SpeedTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        choose("Clear Data")
        assertEquals(ClearActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        choose("Help and Support")
        // Help starts no activity; its text appears in the latest dialog.
        assertNull(shadowOf(activity).nextStartedActivity)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.support_text), shadowOf(dialog).message)
    }
}
