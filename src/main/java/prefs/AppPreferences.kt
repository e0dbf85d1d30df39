/*
 * Both stay null until set, so callers reach them through safe calls.
 */
package prefs

import android.content.SharedPreferences

/** The app's settings, set up by AppController when the app starts. */
object AppPreferences {
    var preferences: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
}
