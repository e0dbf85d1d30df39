/*
 * Handles stream events from StreamActivity. Showing info opens a details view, and a stream pick
 * opens playback, but only when FormatUtil allows it and the isActive preference is not switched
 * off.
 */
package app.detail

import com.devcoder.devplayer.activities.StreamActivity
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import java.util.ArrayList
import prefs.AppPreferences
import callbacks.EmptyAction
import callbacks.StreamSelectListener
import utils.ActivityNavigator
import utils.FormatUtil
import utils.StreamDetailsLauncher

/**
 * streamActivity is the context for every launch; fallbackActivity only supplies streamType for
 * playback.
 */
class StreamCallbacks(
    private val streamActivity: StreamActivity,
    private val fallbackActivity: StreamActivity
) : StreamSelectListener {

    /**
     * EmptyStreamCallback is passed here, so the launcher's empty case does nothing.
     */
    override fun showStreamInfo(model: StreamDataModel) {
        StreamDetailsLauncher.launch(streamActivity, model, EmptyStreamCallback())
    }

    override fun onStreamsLoaded(
        selectedStream: StreamDataModel?,
        selectedCategory: CategoryModel?,
        lists: ArrayList<StreamDataModel>,
        isComeFrom: Boolean
    ) {
        // A missing isActive key defaults to true, and a null preferences object also passes,
        // because null != false. For example, FormatUtil available with no preferences opens the
        // stream, but isActive set to false blocks it.
        if (FormatUtil.isAvailable() && AppPreferences.preferences?.getBoolean("isActive", true) != false) {
            ActivityNavigator.openStream(
                streamActivity,
                selectedStream,
                selectedCategory?.categoryId,
                fallbackActivity.streamType
            )
        }
    }

    /**
     * Its onEmpty does nothing, for callers that need an EmptyAction but have nothing to do.
     */
    class EmptyStreamCallback : EmptyAction {
        override fun onEmpty() {}
    }
}
