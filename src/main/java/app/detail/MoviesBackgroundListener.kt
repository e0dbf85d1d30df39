/*
 * Sets the dashboard's parentView background to movies_bg whenever a result arrives. The result
 * flag is ignored, and nothing happens if parentView is not found.
 */
package app.detail

import androidx.constraintlayout.widget.ConstraintLayout
import com.devcoder.devplayer.activities.NewDashboardActivity
import com.player.win4kplayer.R
import callbacks.BackgroundListener
import compat.ResourceHelper

class MoviesBackgroundListener(
    private val activity: NewDashboardActivity
) : BackgroundListener {
    override fun onResult(result: Boolean) {
        (activity.findCachedViewById(R.id.parentView) as ConstraintLayout?)
            ?.background = ResourceHelper.Impl.getDrawable(activity, R.drawable.movies_bg)
    }
}
