/*
 * Saves the external player chosen in the spinner as the series player. Its name and package name
 * are stored under the "series_player_name" and "series_player_package_name" keys.
 */
package app.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.devcoder.devplayer.activities.PlayerSelectionActivity
import prefs.AppPreferences

class SeriesPlayerSelectionListener(private val activity: PlayerSelectionActivity) : AdapterView.OnItemSelectedListener{
    override fun onItemSelected(adapterView: AdapterView<*> ?, view: View ?, i: Int, j: Long) {
        // If adapterView is null, the !! throws inside this try; the error is only logged and the
        // save goes ahead.
        try {
            (adapterView!!.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // i is used as an index into externalPlayerList without a bounds check, so the spinner
        // must mirror that list.
        val model = activity.externalPlayerList[i]
        AppPreferences.editor?.putString("series_player_name", model.name)
        AppPreferences.editor?.putString("series_player_package_name", model.packageName)
        AppPreferences.editor?.apply()
    }

    override fun onNothingSelected(adapterView: AdapterView<*> ?) {

    }
}
