/*
 * Saves the external player picked in a PlayerSelectionActivity spinner as the catch-up player.
 * Its name and package name go under two preference keys.
 */
package app.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.devcoder.devplayer.activities.PlayerSelectionActivity
import prefs.AppPreferences

class CatchupPlayerSelectionListener(private val activity: PlayerSelectionActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        // Any failure is only logged and never stops the save.
        try {
            (adapterView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // i must be a valid index into externalPlayerList, so the spinner's entries have to follow
        // that list's order. This read is outside the try, so an out-of-range index is not caught.
        val model = activity.externalPlayerList[i]
        AppPreferences.editor?.putString("catchup_player_name", model.name)
        AppPreferences.editor?.putString("catchup_player_package_name", model.packageName)
        AppPreferences.editor?.apply()
    }

    /**
     * Nothing is cleared when the selection goes away, so the last saved player stays.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
