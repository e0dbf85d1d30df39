/*
 * Stores the EPG time shift picked on EPGSettingActivity's spinner under "EPG Time Shift".
 * EpgSettingsSpinnerListener writes the same key, so whichever screen saved last decides the
 * value.
 */
package app.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.devcoder.devplayer.activities.EPGSettingActivity
import com.player.win4kplayer.R
import prefs.AppPreferences

class EpgTimeShiftSpinnerListener(private val activity: EPGSettingActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        // Show the selected item's text in white
        try {
            (adapterView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            // A null adapterView, or a first child that is not a TextView, ends up here, and the
            // save below still runs.
            e.printStackTrace()
        }
        val spinner = activity.findCachedViewById(R.id.spinner) as Spinner?
        val selectedItem = (spinner?.selectedItem).toString()
        AppPreferences.editor?.putString("EPG Time Shift", selectedItem)
        AppPreferences.editor?.apply()
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
