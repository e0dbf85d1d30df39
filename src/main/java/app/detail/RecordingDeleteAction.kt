/*
 * Deletes a recording once it is confirmed. The file is removed from disk, the entry is dropped
 * from the on-screen list by position, and then the screen is refreshed.
 */
package app.detail

import com.devcoder.devplayer.activities.RecordingActivity
import com.devcoder.ndplayer.models.FileModel
import java.io.File
import java.util.ArrayList
import recording.RecordingList
import dialogs.ConfirmAction
import helpers.RecordingRefresher

class RecordingDeleteAction(
    private val filePath: String,
    private val activity: RecordingActivity,
    private val position: Int
) : ConfirmAction {

    override fun deleteRecording() {
        val file = File(filePath)
        // A missing file is skipped, and the result of delete is not checked, so the list entry is
        // removed either way.
        if (file.exists()) {
            file.delete()
        }
        val adapter: RecordingList? = activity.recordingList
        adapter?.let { recordingList ->
            try {
                val arrayList = ArrayList<FileModel>()
                arrayList.addAll(recordingList.items)
                // position must still point at this recording in items. An out-of-range value
                // throws, is caught below, and leaves the list unchanged.
                arrayList.removeAt(position)
                recordingList.updateList(arrayList)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // This runs even when the list update fails or the adapter is null.
        RecordingRefresher.refresh(activity)
    }
}
