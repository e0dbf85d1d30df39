/*
 * Called by RecordingDialogs.showDeleteDialog once the user confirms deletion.
 */
package dialogs

interface ConfirmAction {
    fun deleteRecording()
}
