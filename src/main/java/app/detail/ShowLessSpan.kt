package app.detail

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.devcoder.devplayer.activities.SeriesDetailActivity
import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.player.win4kplayer.R

/**
 * Span on the "show less" link; puts the given text back into the description
 */
class ShowLessSpan private constructor(private val description: () -> TextView?, val fullText: SpannableString) :
    ClickableSpan() {
    constructor(activity: SeriesDetailActivity, fullText: SpannableString) :
        this({ activity.findCachedViewById(R.id.tv_description) as TextView? }, fullText)

    /**
     * Puts back the shortened description. That text still carries its ViewMoreSpan, so the two links
     * can keep toggling.
     */
    constructor(activity: ShowMovieDetailActivity?, spannable: SpannableString) :
        this({ activity?.findViewById<TextView?>(R.id.tvMovieDescription) }, spannable)

    /**
     * movementMethod is set again so that any clickable span in fullText keeps working.
     */
    override fun onClick(view: View) {
        description()?.text = fullText
        description()?.movementMethod = LinkMovementMethod.getInstance()
    }
}
