/*
 * Robolectric tests of the settings screens: the external player list and choice, both EPG
 * time-shift screens, and the clear-data screen. installPlayer registers packages in the shadow
 * package manager so that the app's query for video viewers finds them. The player test then
 * carries the choice into StreamActivity, to check that a movie click is sent to the chosen
 * package. The clear test imports the panel playlist, inserts favourites straight into the
 * database, and answers the confirmation dialogs of the clear list.
 */
package app

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.ListView
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.devcoder.devplayer.activities.ClearActivity
import com.devcoder.devplayer.activities.EPGSettingActivity
import com.devcoder.devplayer.activities.EPGSettingsActivity
import com.devcoder.devplayer.activities.PlayerSelectionActivity
import com.devcoder.devplayer.activities.ShowExternalPlayerListActivity
import com.devcoder.devplayer.activities.StreamActivity
import com.player.win4kplayer.R
import data.DatabaseHelper
import data.StreamDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import prefs.AppPreferences
import testing.Panel
import testing.importPlaylist
import testing.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Installs a package and makes it answer an ACTION_VIEW intent for video. The shadow package
     * manager resolves only the registered intent, so this intent's action, data and type must
     * match the query the screens make.
     */
    private fun installPlayer(pkg: String, label: String) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val app = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = app })
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File("content://media/internal/video/media")), "video/*")
        pm.addResolveInfoForIntent(intent, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Play"; applicationInfo = app } })
    }

    @Test
    fun externalPlayersAreListedAndTheChosenMoviePlayerPlaysMovies() {
        installPlayer("org.first.player", "First Player")
        installPlayer("org.second.player", "Second Player")
        val list = Robolectric.setupActivity(ShowExternalPlayerListActivity::class.java).findViewById<ListView>(R.id.list)
        waitFor { list.adapter != null }
        // Both players must be listed by label, in the order they were installed.
        assertEquals(listOf("First Player", "Second Player"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        val selection = Robolectric.setupActivity(PlayerSelectionActivity::class.java)
        val spinner = selection.findViewById<Spinner>(R.id.spinnerMovie)
        waitFor { spinner.adapter != null }
        // Position 2 maps to Second Player, whose list index is 1, so the spinner holds one entry
        // ahead of the installed players.
        spinner.setSelection(2)
        // The preference is written from the spinner's selection callback on the main looper, so
        // it is polled.
        waitFor { AppPreferences.preferences!!.getString("Movie_player_package_name", "") == "org.second.player" }
        assertEquals("Second Player", AppPreferences.preferences!!.getString("movie_player_name", ""))
        val reopened = Robolectric.setupActivity(PlayerSelectionActivity::class.java).findViewById<Spinner>(R.id.spinnerMovie)
        waitFor { reopened.adapter != null }
        // A new screen must read the saved package back into position 2.
        assertEquals(2, reopened.selectedItemPosition)
        importPlaylist(Panel.playlistUrl())
        val streams = Robolectric.buildActivity(StreamActivity::class.java, Intent().putExtra("type", "movie")).setup().get()
        val rows = streams.findViewById<RecyclerView>(R.id.rvStreams)
        waitFor { rows.childCount == 2 }
        // Drops the earlier starts, so that the next one read is the play intent.
        shadowOf(streams).clearNextStartedActivities()
        rows.getChildAt(0).performClick()
        // The play intent is aimed at the chosen player through Intent.package.
        assertEquals("org.second.player", shadowOf(streams).nextStartedActivity.`package`)
    }

    @Test
    fun bothEpgScreensSaveAndShowTheTimeShift() {
        // The two screens map positions differently: position 5 of the first and position 1 of the
        // second must store "2" and "-2" under "EPG Time Shift". A fresh instance of each screen
        // must then show the stored value as its selected item.
        for ((cls, position) in listOf(EPGSettingActivity::class.java to 5, EPGSettingsActivity::class.java to 1)) {
            Robolectric.setupActivity(cls).findViewById<Spinner>(R.id.spinner).setSelection(position)
            // Lets the selection callback run once on the main looper.
            waitFor { true }
            val expected = if (position == 5) "2" else "-2"
            assertEquals(expected, AppPreferences.preferences!!.getString("EPG Time Shift", null))
            assertEquals(expected, Robolectric.setupActivity(cls).findViewById<Spinner>(R.id.spinner).selectedItem)
        }
    }

    @Test
    fun clearingAsksFirstAndRemovesOnlyWhatWasChosen() {
        val activity = importPlaylist(Panel.playlistUrl())
        // Favourites carry a user id; storing "7" makes user 7 the current user.
        AppPreferences.editor!!.putString("userId", "7").apply()
        val favourites = DatabaseHelper.getInstance().writableDatabase
        // Three favourite rows are inserted: a movie for user 7, a movie for user 8, and a live
        // stream for user 7.
        for ((type, user) in listOf("movie" to "7", "movie" to "8", "live" to "7")) {
            favourites.insert("table_favourite", null, ContentValues().apply { put("stream_type", type); put("userid", user) })
        }
        val clear = Robolectric.setupActivity(ClearActivity::class.java)
        val list = clear.findViewById<ListView>(R.id.list)
        // Clicks a list position and answers the confirmation dialog with the given button.
        fun choose(position: Int, answer: Int) {
            list.performItemClick(null, position, 0)
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(answer).performClick()
            waitFor { true }
        }
        val database = StreamDatabase(activity)
        // Cancelling must leave the single movie category in place.
        choose(1, AlertDialog.BUTTON_NEGATIVE)
        assertEquals(1, database.getCategories("movie").size)
        // Confirming position 1 removes the movie categories only; both live categories remain.
        choose(1, AlertDialog.BUTTON_POSITIVE)
        assertEquals(0, database.getCategories("movie").size)
        assertEquals(2, database.getCategories("live").size)
        choose(4, AlertDialog.BUTTON_POSITIVE)
        // After these clears, only user 7's movie favourite is gone: user 8's movie row and user
        // 7's live row remain.
        val left = DatabaseHelper.getInstance().readableDatabase.rawQuery("SELECT stream_type, userid FROM table_favourite", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + c.getString(1) else null }.toList() }
        assertEquals(listOf("movie8", "live7"), left)
    }
}
