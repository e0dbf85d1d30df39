/*
 * Shows the epg_time_shifts strings in a spinner and preselects the one saved under "EPG Time
 * Shift", with "0" as the default. Changes go to whatever listener() returns, which subclasses may
 * replace.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.detail.EpgTimeShiftSpinnerListener
import com.player.win4kplayer.R
import prefs.AppPreferences

/** The EPG time shift, opened from settings. */
open class EPGSettingActivity : BaseActivity() {
    /**
     * Called once from onCreate. Overriding it changes only how a selection is handled, not how
     * the spinner is filled.
     */
    open fun listener(): AdapterView.OnItemSelectedListener = EpgTimeShiftSpinnerListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)
        val shifts = resources.getStringArray(R.array.epg_time_shifts)
        val spinner = findCachedViewById(R.id.spinner) as Spinner
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, shifts)
        // A saved value that is not in the array gives index -1, which is coerced to the first
        // entry.
        spinner.setSelection(shifts.indexOf(AppPreferences.preferences?.getString("EPG Time Shift", "0")).coerceAtLeast(0), false)
        spinner.onItemSelectedListener = listener()
    }
}
