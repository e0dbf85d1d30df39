/*
 * Saves the EPG time shift chosen on EPGSettingsActivity as a string under the "EPG Time Shift"
 * preference key.
 */
package app.detail

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.devcoder.devplayer.activities.EPGSettingsActivity
import com.player.win4kplayer.R
import prefs.AppPreferences

class EpgSettingsSpinnerListener(private val activity: EPGSettingsActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        // Failures are only logged and never block the save.
        try {
            (adapterView?.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The value is read from the activity's R.id.spinner, not from adapterView or i. It only
        // matches the user's pick when this listener is attached to that same spinner.
        val spinner = activity.findCachedViewById(R.id.spinner) as Spinner?
        val selectedItem = (spinner?.selectedItem).toString()
        AppPreferences.editor?.putString("EPG Time Shift", selectedItem)
        AppPreferences.editor?.apply()
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
