package app.detail

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.player.win4kplayer.R

/**
 * Puts back the shortened description. That text still carries its ViewMoreSpan, so the two links
 * can keep toggling.
 */
class ShowLessSpan(
    private val activity: ShowMovieDetailActivity?,
    private val spannable: SpannableString,
) : ClickableSpan() {

    override fun onClick(textView: View) {

        activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.text = spannable
        activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.movementMethod = LinkMovementMethod
            .getInstance()

    }
}
