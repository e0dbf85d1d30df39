package app.detail

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.devcoder.devplayer.activities.SeriesDetailActivity
import com.player.win4kplayer.R

/**
 * Span on the "show less" link; puts the given text back into the description
 */
class ShowLessSpan(val activity: SeriesDetailActivity, val fullText: SpannableString) :
    ClickableSpan() {
    /**
     * movementMethod is set again so that any clickable span in fullText keeps working.
     */
    override fun onClick(view: View) {
        (activity.findCachedViewById(R.id.tv_description) as TextView?)?.text = fullText
        (activity.findCachedViewById(R.id.tv_description) as TextView?)?.movementMethod = LinkMovementMethod.getInstance()
    }
}
