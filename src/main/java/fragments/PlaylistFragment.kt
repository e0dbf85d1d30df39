/*
 * Shows a plain TextView that is refilled on every resume. reload runs on a single background
 * thread, so reloads never overlap. loadData builds one line per stored category. The view is
 * updated on the UI thread only when BackgroundCallable's call returns true and the fragment still
 * has an activity.
 */
package fragments

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.detail.BackgroundCallable
import data.StreamDatabase
import java.util.concurrent.Executors

/** Lists the stored categories with their stream counts. */
class PlaylistFragment : Fragment() {
    private val executor = Executors.newSingleThreadExecutor()
    private var lines: List<String> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(activity)

    override fun onResume() {
        super.onResume()
        reload()
    }

    fun reload() = executor.execute {
        if (BackgroundCallable(this, 2).call() == true) {
            activity?.runOnUiThread { (view as TextView?)?.text = lines.joinToString("\n") }
        }
    }

    fun loadData(): Boolean {
        val database = StreamDatabase(activity)
        // Each line reads like movie: Action (12), with the count taken from one stream query per
        // category.
        lines = database.getCategories(null).map {
            "${it.type}: ${it.name} (${database.getStreams(it.categoryId, it.type).size})"
        }
        return true
    }
}
