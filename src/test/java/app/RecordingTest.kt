/*
 * Checks the recordings screen against real files: three files of 2048 bytes each, written to the
 * app's Recordings folder, must appear as rows. Clicking a row opens a list of options; here
 * option 0 starts a chooser, option 1 shows details and option 2 asks before deleting. The test
 * deletes all three files and expects the no-data text and an empty adapter.
 */
package app

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.devcoder.devplayer.activities.RecordingActivity
import com.player.win4kplayer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.waitFor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    @Test
    fun recordingsCanBeSharedInspectedAndDeleted() {
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "Recordings").apply { mkdirs() }
        val files = listOf("a.mp4", "b.ts", "c.mkv").map { File(folder, it).apply { writeBytes(ByteArray(2048)) } }
        val activity = Robolectric.setupActivity(RecordingActivity::class.java)
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Clicks a row, picks an option in the dialog that opens, lets the main looper run once,
        // and returns whichever dialog is now the latest, which is the follow-up dialog when the
        // option opens one.
        fun choose(row: Int, option: Int): AlertDialog {
            waitFor { rows.childCount > row }
            rows.getChildAt(row).performClick()
            shadowOf(ShadowAlertDialog.getLatestDialog() as AlertDialog).clickOnItem(option)
            // A condition that is already true makes waitFor idle the main looper exactly once.
            waitFor { true }
            return ShadowAlertDialog.getLatestDialog() as AlertDialog
        }
        waitFor { rows.childCount == 3 }
        choose(0, 0)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // 2048 bytes shows as "2.05 kB", so the size is given in units of 1000 bytes with two
        // decimals: 2048 / 1000 = 2.048, rounded to 2.05.
        assertTrue(shadowOf(choose(0, 1)).message.contains("2.05 kB"))
        // The negative button must keep the file; only the positive button deletes it.
        choose(0, 2).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(files[0].exists())
        choose(0, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { rows.childCount == 2 }
        assertFalse(files[0].exists())
        // After each delete, row 0 holds the next file, so deleting row 0 twice removes the last
        // two files.
        repeat(2) { choose(0, 2).getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
        waitFor { activity.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        assertEquals(0, rows.adapter!!.itemCount)
    }
}
