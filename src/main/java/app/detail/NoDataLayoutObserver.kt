/*
 * Shows the no-data layout on StreamActivity while the stream adapter is empty, and hides it
 * otherwise.
 */
package app.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.devcoder.devplayer.activities.StreamActivity
import com.player.win4kplayer.R

class NoDataLayoutObserver(private val activity: StreamActivity) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        activity.findCachedViewById(R.id.includeNoDataLayout)?.let {
            val adapter = activity.streamAdapter
            // A count of 0 shows the layout; a count of 3 or a null adapter hides it.
            it.visibility = if (adapter != null && adapter.getCount() == 0) View.VISIBLE else View.GONE
        }
    }
}
