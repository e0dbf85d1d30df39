/*
 * Adapter that labels each recording by its name and passes a click's file and position to
 * FileModelListener.showFileOptions.
 */
package recording

import adapters.TextAdapter
import com.devcoder.ndplayer.models.FileModel

class RecordingList(list: List<FileModel>, listener: FileModelListener) :
    TextAdapter<FileModel>(list, { it.name }, { file, position -> listener.showFileOptions(file, position) }) {
    interface FileModelListener {
        fun showFileOptions(fileModel: FileModel, position: Int)
    }
}
