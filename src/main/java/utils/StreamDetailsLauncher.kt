/*
 * Opens the detail screen that matches a stream's type, passing the whole model as the stream
 * extra. A type other than movie or series starts nothing and calls action.onEmpty instead.
 */
package utils

import android.app.Activity
import android.content.Intent
import callbacks.EmptyAction
import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.devcoder.devplayer.activities.ShowSeriesDetailActivity
import com.devcoder.devplayer.models.StreamDataModel

object StreamDetailsLauncher {
    fun launch(activity: Activity, model: StreamDataModel, action: EmptyAction) {
        val cls = when (model.streamType) {
            "movie" -> ShowMovieDetailActivity::class.java
            "series" -> ShowSeriesDetailActivity::class.java
            else -> return action.onEmpty()
        }
        activity.startActivity(Intent(activity, cls).putExtra("stream", model))
    }
}
