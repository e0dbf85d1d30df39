/*
 * Builds the three recording dialogs: an option list that routes to a RecordingActionListener, a
 * file info box, and a delete confirmation that calls a ConfirmAction.
 */
package recording

import android.app.Activity
import android.app.AlertDialog
import android.text.format.Formatter
import com.devcoder.ndplayer.models.FileModel
import com.player.win4kplayer.R
import dialogs.ConfirmAction
import java.io.File
import java.util.Date

object RecordingDialogs {
    /** Share, Info or Delete for one recording. */
    fun showOptionsDialog(activity: Activity, file: FileModel, position: Int, listener: RecordingActionListener) {
        // The dismiss listener runs whenever the dialog closes, so onFileDismissed follows a
        // chosen item as well as a cancel.
        AlertDialog.Builder(activity).setTitle(file.name)
            .setItems(R.array.recording_options) { _, which ->
                when (which) {
                    0 -> listener.shareFile(file)
                    1 -> listener.showFileInfo(file)
                    else -> listener.showDeleteDialog(file, position)
                }
            }
            .setOnDismissListener { listener.onFileDismissed(file) }
            .show()
    }

    fun showInfoDialog(activity: Activity, file: FileModel) {
        // A null path becomes an empty File, whose size shows as 0 and whose date as the epoch.
        val recordingFile = File(file.path ?: "")
        AlertDialog.Builder(activity).setTitle(R.string.info)
            .setMessage(activity.getString(R.string.file_info, file.name, file.path,
                Formatter.formatFileSize(activity, recordingFile.length()), Date(recordingFile.lastModified()).toString()))
            .setPositiveButton(android.R.string.ok, null).show()
    }

    fun showDeleteDialog(activity: Activity, action: ConfirmAction) {
        // Only Yes calls deleteRecording; No just closes the dialog.
        AlertDialog.Builder(activity).setMessage(R.string.delete_recording)
            .setPositiveButton(R.string.yes) { _, _ -> action.deleteRecording() }
            .setNegativeButton(R.string.no, null).show()
    }
}
