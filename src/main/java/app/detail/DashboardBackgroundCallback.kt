/*
 * Applies the live background drawable to the dashboard's root layout each time an appearance
 * change is reported.
 */
package app.detail

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import callbacks.AppearanceCallback
import com.devcoder.devplayer.activities.NewDashboardActivity
import com.player.win4kplayer.R

class DashboardBackgroundCallback(private val activity: NewDashboardActivity) : AppearanceCallback {

    override fun onAppearanceChanged(isBackgroundColor: Boolean) {
        val rootLayout = activity.findViewById<ViewGroup?>(R.id.parentView)
        // If the activity's layout has no view with this id, the change is skipped without any
        // error.
        if (rootLayout != null) {
            rootLayout.background = ContextCompat.getDrawable(activity, R.drawable.live_bg)
        }
    }
}
