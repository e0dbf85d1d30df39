/*
 * On a category pick, sets the category on StreamActivity first, then shows its streams only when
 * the small-view preference is on.
 */
package app.detail

import com.devcoder.devplayer.activities.StreamActivity
import com.devcoder.devplayer.models.CategoryModel
import adapters.CategoryAdapter.CategorySelectListener
import prefs.AppPreferences

class StreamCategorySelectedListener(private val activity: StreamActivity) : CategorySelectListener {
    override fun onCategorySelected(model: CategoryModel) {
        activity.selectCategory(model)
        // A missing preference counts as the small view being on
        if (AppPreferences.preferences?.getBoolean("isStreamSmallView", true) != false) {
            // If preferences is null, the check still passes, so streams are shown.
            activity.showStreams()
        }
    }
}
