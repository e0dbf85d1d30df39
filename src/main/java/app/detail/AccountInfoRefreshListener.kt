/*
 * Handles the result of an account-info reload on AccountInfoActivity. Both outcomes hide the
 * progress bar, but only success shows the "Refreshed" toast and redraws the account details.
 */
package app.detail

import android.view.View
import android.widget.ProgressBar
import com.devcoder.devplayer.activities.AccountInfoActivity
import com.player.win4kplayer.R
import callbacks.LoadCallback
import utils.ToastHelper

class AccountInfoRefreshListener(private val activity: AccountInfoActivity) : LoadCallback {
    override fun onSuccess() {
        (activity.findCachedViewById(R.id.progressBar) as ProgressBar?)?.visibility = View.GONE
        ToastHelper.create(activity, activity.getString(R.string.Refreshed), 2000, 1).show()
        activity.showAccountInfo()
    }

    /**
     * The error text in str is not shown, so the screen keeps the details it had before.
     */
    override fun onLoadError(str: String?) {
        (activity.findCachedViewById(R.id.progressBar) as ProgressBar?)?.visibility = View.GONE
    }
}
