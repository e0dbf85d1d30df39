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

/**
 * Maps a settings type string to its screen. Matching is exact and case-sensitive, and the strings
 * are not uniform: some have spaces and capitals ("Check Update"), others are lower case or use
 * underscores ("language", "stream_format"). Callers must pass exactly these values.
 */
class SettingsItemClickListener(private val activity: NewSettingsActivity) : SettingSelectListener {
    override fun onSettingSelected(type: String) {
        when (type) {
            "Check Update" -> android.support.v4.media.b_2.d(activity, AppUpdateActivity::class.java)
            "Speed Test" -> android.support.v4.media.b_2.d(activity, SpeedTestActivity::class.java)
            "BackUp" -> android.support.v4.media.b_2.d(activity, BackUpActivity::class.java)
            "language" -> android.support.v4.media.b_2.d(activity, AppLanguageActivity::class.java)
            "Help and Support" -> {
                // This is the only entry that goes through ActivityNavigator instead of b_2.d;
                // false is passed unchanged.
                ActivityNavigator.instance.showSupport(activity, false)
            }
            "External Player" -> android.support.v4.media.b_2.d(activity, ShowExternalPlayerListActivity::class.java)
            "Player Selection" -> android.support.v4.media.b_2.d(activity, PlayerSelectionActivity::class.java)
            "Parental Control" -> android.support.v4.media.b_2.d(activity, ParentalControlActivity::class.java)
            "General Setting" -> android.support.v4.media.b_2.d(activity, GeneralSettingActivity::class.java)
            "Other App" -> android.support.v4.media.b_2.d(activity, OtherAppActivity::class.java)
            "stream_format" -> android.support.v4.media.b_2.d(activity, StreamFormatActivity::class.java)
            "time_format" -> android.support.v4.media.b_2.d(activity, TimeFormatActivity::class.java)
            "Clear Data" -> android.support.v4.media.b_2.d(activity, ClearActivity::class.java)
            "customization" -> android.support.v4.media.b_2.d(activity, CustomizationSettingActivity::class.java)
            "About Us" -> android.support.v4.media.b_2.d(activity, AboutActivity::class.java)
            "EPG Time Shift" -> android.support.v4.media.b_2.d(activity, EPGSettingActivity::class.java)
            else -> {
            }
        }
    }
}
