/*
 * Reuses the parent's time-shift screen unchanged, only replacing the spinner listener that
 * onCreate attaches.
 */
package com.devcoder.devplayer.activities

import android.widget.AdapterView
import app.detail.EpgSettingsSpinnerListener

/** The EPG time shift, started by intent; it saves through its own listener. */
class EPGSettingsActivity : EPGSettingActivity() {
    override fun listener(): AdapterView.OnItemSelectedListener = EpgSettingsSpinnerListener(this)
}
