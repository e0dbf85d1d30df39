/*
 * Fills the account text at once from the "user_info" JSON saved in preferences, then asks the
 * panel for a fresh copy with the progress bar shown. AccountInfoRefreshListener receives the
 * activity. showAccountInfo redraws from whatever is saved at the moment it is called.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.detail.AccountInfoRefreshListener
import com.player.win4kplayer.R
import data.PanelClient
import org.json.JSONObject
import prefs.AppPreferences
import java.util.Date

/** The account as last loaded from the panel; refresh loads it again. */
class AccountInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        findCachedViewById(R.id.btnRefresh)!!.setOnClickListener { refresh() }
        showAccountInfo()
        // The cached values are shown before the panel request, so the screen is filled even if
        // the request fails.
        refresh()
    }

    private fun refresh() {
        findCachedViewById(R.id.progressBar)!!.visibility = View.VISIBLE
        PanelClient.loadAccount(this, AccountInfoRefreshListener(this))
    }

    fun showAccountInfo() {
        // With nothing saved, "{}" is parsed instead, and every field shows as an empty string.
        val info = JSONObject(AppPreferences.preferences?.getString("user_info", null) ?: "{}")
        // exp_date is read as seconds and multiplied by 1000 for Date, so "60" becomes
        // Date(60000). A missing or non-numeric value leaves the expiry blank.
        val expiry = info.optString("exp_date").toLongOrNull()?.let { Date(it * 1000).toString() } ?: ""
        (findCachedViewById(R.id.tvAccount) as TextView).text = getString(
            R.string.account_info, info.optString("username"), info.optString("status"), expiry,
            info.optString("active_cons"), info.optString("max_connections")
        )
    }
}
