/*
 * Carries out the choices from a recording's options dialog for one activity: sharing the file
 * through a chooser, showing its info dialog, or opening a delete confirmation. Dismissing a file
 * does nothing.
 */
package app.detail

import android.content.Intent
import android.net.Uri
import com.devcoder.devplayer.activities.RecordingActivity
import com.devcoder.ndplayer.models.FileModel
import recording.RecordingActionListener
import recording.RecordingDialogs

class RecordingItemActions(val activity: RecordingActivity) :
    RecordingActionListener {
    override fun shareFile(fileModel: FileModel) {
        val filePath = fileModel.path
        try {
            // The stored path is used as the shared stream URI; any failure while building or
            // launching the chooser is only logged.
            val uri = Uri.parse(filePath)
            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/*"
            share.putExtra(Intent.EXTRA_STREAM, uri)
            activity.startActivity(Intent.createChooser(share, "Share Video File"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun showFileInfo(fileModel: FileModel) {
        RecordingDialogs.showInfoDialog(activity, fileModel)
    }

    override fun showDeleteDialog(fileModel: FileModel, position: Int) {
        val filePath = fileModel.path ?: ""

        RecordingDialogs.showDeleteDialog(activity, RecordingDeleteAction(filePath, activity, position))
    }

    override fun onFileDismissed(fileModel: FileModel) {

    }
}
