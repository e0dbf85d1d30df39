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
class ShowLessSpan private constructor(private val description: () -> TextView?, val spannable: SpannableString) :
    ClickableSpan() {
    constructor(activity: SeriesDetailActivity, spannable: SpannableString) :
        this({ activity.findCachedViewById(R.id.tv_description) as TextView? }, spannable)

    /**
     * Puts back the shortened description. That text still carries its ViewMoreSpan, so the two links
     * can keep toggling.
     */
    constructor(activity: ShowMovieDetailActivity?, spannable: SpannableString) :
        this({ activity?.findViewById<TextView?>(R.id.tvMovieDescription) }, spannable)

    /**
     * movementMethod is set again so that the restored text's clickable span keeps working.
     */
    override fun onClick(view: View) {
        description()?.text = spannable
        description()?.movementMethod = LinkMovementMethod.getInstance()
    }
}
