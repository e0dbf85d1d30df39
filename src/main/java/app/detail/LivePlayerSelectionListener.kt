/*
 * Saves the external player chosen on PlayerSelectionActivity as the live-TV player, storing its
 * name and package name under two preference keys.
 */
package app.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.devcoder.devplayer.activities.PlayerSelectionActivity
import prefs.AppPreferences

class LivePlayerSelectionListener(private val activity: PlayerSelectionActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        // Styling failures are caught so the choice is still saved.
        try {
            (adapterView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Position i indexes externalPlayerList directly, so the spinner must list players in that
        // same order. This lookup is not inside the try.
        val model = activity.externalPlayerList[i]
        AppPreferences.editor?.putString("live_player_name", model.name)
        AppPreferences.editor?.putString("live_player_package_name", model.packageName)
        AppPreferences.editor?.apply()
    }

    /**
     * Losing the selection keeps the previously saved live player.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
