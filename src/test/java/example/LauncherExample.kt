/*
 * Starts the dashboard activity under Robolectric and prints every text its view tree shows,
 * joined with " | ", without asserting anything.
 */
package example

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.devcoder.devplayer.activities.NewDashboardActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The host's part only: starts the launcher under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class LauncherExample {
    @Test
    fun show() {
        val activity = Robolectric.setupActivity(NewDashboardActivity::class.java)
        // Walks the tree depth-first: a group gives its children's texts in order, a TextView
        // gives its own text, and any other view gives nothing.
        fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.text?.toString())
        println("Screen of ${activity.title}: " + texts(activity.window.decorView).joinToString(" | "))
    }
}
