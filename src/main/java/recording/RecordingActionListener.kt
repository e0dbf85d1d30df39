/*
 * Actions for one recording, called from RecordingDialogs.showOptionsDialog: share, info, delete
 * with its list position, and dismissal.
 */
package recording

import com.devcoder.ndplayer.models.FileModel

interface RecordingActionListener {
    fun shareFile(fileModel: FileModel)
    fun showFileInfo(fileModel: FileModel)
    fun showDeleteDialog(fileModel: FileModel, position: Int)
    fun onFileDismissed(fileModel: FileModel)
}
