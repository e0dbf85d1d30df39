/*
 * Clears stored entries of one stream type once the user confirms, then announces the change and
 * shows a success toast; cancelling does nothing.
 */
package app.detail

import android.database.sqlite.SQLiteDatabase

import callbacks.ConfirmCallback
import com.devcoder.devplayer.activities.ClearActivity
import com.player.win4kplayer.R
import data.DatabaseHelper
import data.StreamDatabase
import data.TableHelper
import options.ClearOption
import prefs.AppPreferences
import utils.AppUtils
import utils.ToastHelper

class FavouriteDeleteTask(private val request: ClearOption, private val activity: ClearActivity) : ConfirmCallback {
    override fun onConfirm() {
        // Ids of 4 or more delete the current user's rows from the favourite table here; smaller
        // ids hand the stream type to StreamDatabase instead.
        if (request.id >= 4) {
            val dbHelper = DatabaseHelper.getInstance()
            val streamType = request.streamType
            try {
                val writableDatabase = dbHelper.writableDatabase
                dbHelper.db = writableDatabase
                // Without stored preferences or a saved userId, "-1" is used, so only rows saved
                // under that id are removed.
                val userId = AppPreferences.preferences?.getString("userId", "-1") ?: "-1"
                val whereClause = "stream_type=? AND userid=?"
                val database: SQLiteDatabase? = dbHelper.db
                val tableName = TableHelper.getTableName("favourite")
                database?.delete(tableName, whereClause, arrayOf(streamType.toString(), userId))
            } catch (e: Exception) {
                // Errors are printed and nothing more is shown: no data-cleared notification and
                // no success toast.
                e.printStackTrace()
                return
            } finally {
                // Runs after success and also after the early return in catch, so the connection
                // is closed either way.
                dbHelper.db?.close()
            }
        } else {
            StreamDatabase(activity).clearByStreamType(request.streamType ?: "")
        }
        AppUtils.notifyDataCleared(request.streamType)
        ToastHelper.create(activity, activity.getString(R.string.delete_successfully), 2000, 0).show()
    }

    override fun onCancel() {
        // do nothing
    }
}
