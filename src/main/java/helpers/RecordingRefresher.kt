/*
 * Rebuilds RecordingActivity's recording list from the Recordings folder in internal storage, and
 * shows the no-data text when no file qualifies.
 */
package helpers

import android.view.View
import com.devcoder.devplayer.activities.RecordingActivity
import com.devcoder.ndplayer.models.FileModel
import com.player.win4kplayer.R
import java.io.File

object RecordingRefresher {
    private val videoExtensions = setOf("mp4", "ts", "mkv", "avi", "m3u8")

    /** Reads the recordings folder again into the list and the no-data text. */
    fun refresh(activity: RecordingActivity) {
        // A missing folder gives an empty list. Extensions match case-insensitively, so Clip.MP4
        // is kept and notes.txt is not. Files are sorted by name.
        val files = File(activity.filesDir, "Recordings").listFiles().orEmpty()
            .filter { it.extension.lowercase() in videoExtensions }.sortedBy { it.name }
            .map { FileModel(it.path, it.name) }
        activity.recordingList?.updateList(files)
        activity.findCachedViewById(R.id.tvNoData)?.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }
}
