/*
 * openStream sends series to their detail screen and plays everything else in an external video
 * app, showing a toast when none can open it. showSupport shows the help text in a dialog.
 */
package utils

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.devcoder.devplayer.activities.SeriesDetailActivity
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import prefs.AppPreferences

class ActivityNavigator {
    /** Shows the help and support text. */
    fun showSupport(activity: Activity, cancelable: Boolean) {
        AlertDialog.Builder(activity).setTitle(R.string.help_support).setMessage(R.string.support_text)
            .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /**
         * One shared navigator for instance methods such as showSupport.
         */
        val instance = ActivityNavigator()

        /** A series opens its page; anything else plays its URL with the player saved for its type. */
        fun openStream(activity: Activity, stream: StreamDataModel?, categoryId: String?, streamType: String?) {
            if (stream == null) return
            if (streamType == "series") {
                activity.startActivity(Intent(activity, SeriesDetailActivity::class.java).putExtra("stream", stream))
                return
            }
            // Movie streams read Movie_player_package_name; another type such as live reads
            // live_player_package_name.
            val key = if (streamType == "movie") "Movie_player_package_name" else "${streamType}_player_package_name"
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(stream.url), "video/*")
            // With no saved package the intent stays unbound and the system picks a handler for
            // video.
            AppPreferences.preferences?.getString(key, "")?.takeIf { it.isNotEmpty() }?.let { intent.setPackage(it) }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // A duration of 2000 is not above 2000, so ToastHelper makes a short toast.
                ToastHelper.create(activity, activity.getString(R.string.no_player), 2000, 3).show()
            }
        }
    }
}
