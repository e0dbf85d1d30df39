/*
 * At process start, opens the private "settings" preferences into AppPreferences' shared fields,
 * takes an editor from them and initialises DatabaseHelper before any screen runs.
 */
package com.devcoder.devplayer

import android.app.Application
import android.content.Context
import data.DatabaseHelper
import prefs.AppPreferences

class AppController : Application() {
    override fun onCreate() {
        super.onCreate()
        AppPreferences.preferences = getSharedPreferences("settings", Context.MODE_PRIVATE)
        AppPreferences.editor = AppPreferences.preferences?.edit()
        DatabaseHelper.init(this)
    }
}
