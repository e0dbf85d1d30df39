/*
 * Opens the options dialog for a tapped recording and hands it a new RecordingItemActions on the
 * same activity to share, show info or delete.
 */
package app.detail

import com.devcoder.devplayer.activities.RecordingActivity
import com.devcoder.ndplayer.models.FileModel
import recording.RecordingDialogs
import recording.RecordingList

class RecordingItemListener(val activity: RecordingActivity) :
    RecordingList.FileModelListener {
    override fun showFileOptions(fileModel: FileModel, position: Int) {
        RecordingDialogs.showOptionsDialog(activity, fileModel, position, RecordingItemActions(activity))
    }
}
