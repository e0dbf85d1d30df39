/*
 * Turns a settings entry's type string into navigation from NewSettingsActivity. Almost every
 * entry opens its own screen through ActivityStarter, while Help and Support goes through
 * ActivityNavigator. The listener keeps no state, and every call acts only on the activity it was
 * built with.
 */
package app.detail

import com.devcoder.devplayer.activities.AboutActivity
import com.devcoder.devplayer.activities.AppLanguageActivity
import com.devcoder.devplayer.activities.AppUpdateActivity
import com.devcoder.devplayer.activities.BackUpActivity
import com.devcoder.devplayer.activities.ClearActivity
import com.devcoder.devplayer.activities.CustomizationSettingActivity
import com.devcoder.devplayer.activities.EPGSettingActivity
import com.devcoder.devplayer.activities.GeneralSettingActivity
import com.devcoder.devplayer.activities.NewSettingsActivity
import com.devcoder.devplayer.activities.OtherAppActivity
import com.devcoder.devplayer.activities.ParentalControlActivity
import com.devcoder.devplayer.activities.PlayerSelectionActivity
import com.devcoder.devplayer.activities.ShowExternalPlayerListActivity
import com.devcoder.devplayer.activities.SpeedTestActivity
import com.devcoder.devplayer.activities.StreamFormatActivity
import com.devcoder.devplayer.activities.TimeFormatActivity
import callbacks.SettingSelectListener
import utils.ActivityNavigator
import utils.ActivityStarter

/**
 * The activity passed in here is the source of every screen launch, so this listener is tied to
 * one NewSettingsActivity instance.
 */
class SettingsItemClickListener(private val activity: NewSettingsActivity) : SettingSelectListener {
    /**
     * type must be one of the exact strings in the when block. Matching is case-sensitive and uses
     * mixed styles, such as "Check Update", "language" and "stream_format", so the sender has to
     * use identical text. For example, "Time Format" matches nothing, while "time_format" opens
     * TimeFormatActivity.
     */
    override fun onSettingSelected(type: String) {
        // Any unmatched type falls into the empty else branch, so nothing opens and no error is
        // raised. "EPG Time Shift" here is the same string the EPG spinner listeners use as their
        // preference key.
        when (type) {
            "Check Update" -> ActivityStarter.start(activity, AppUpdateActivity::class.java)
            "Speed Test" -> ActivityStarter.start(activity, SpeedTestActivity::class.java)
            "BackUp" -> ActivityStarter.start(activity, BackUpActivity::class.java)
            "language" -> ActivityStarter.start(activity, AppLanguageActivity::class.java)
            "Help and Support" -> {
                // This is the only entry that goes through ActivityNavigator instead of
                // ActivityStarter; false is passed unchanged.
                ActivityNavigator.instance.showSupport(activity, false)
            }
            "External Player" -> ActivityStarter.start(activity, ShowExternalPlayerListActivity::class.java)
            "Player Selection" -> ActivityStarter.start(activity, PlayerSelectionActivity::class.java)
            "Parental Control" -> ActivityStarter.start(activity, ParentalControlActivity::class.java)
            "General Setting" -> ActivityStarter.start(activity, GeneralSettingActivity::class.java)
            "Other App" -> ActivityStarter.start(activity, OtherAppActivity::class.java)
            "stream_format" -> ActivityStarter.start(activity, StreamFormatActivity::class.java)
            "time_format" -> ActivityStarter.start(activity, TimeFormatActivity::class.java)
            "Clear Data" -> ActivityStarter.start(activity, ClearActivity::class.java)
            "customization" -> ActivityStarter.start(activity, CustomizationSettingActivity::class.java)
            "About Us" -> ActivityStarter.start(activity, AboutActivity::class.java)
            "EPG Time Shift" -> ActivityStarter.start(activity, EPGSettingActivity::class.java)
            else -> {
            }
        }
    }
}
