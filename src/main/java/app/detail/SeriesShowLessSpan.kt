/*
 * A clickable span that, when tapped, puts the spannable it was built with back into the
 * description view and re-enables link movement so links in that text stay tappable.
 */
package app.detail

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.devcoder.devplayer.activities.ShowSeriesDetailActivity
import com.player.win4kplayer.R

class SeriesShowLessSpan(
    private val activity: ShowSeriesDetailActivity,
    private val spannable: SpannableString,
) : ClickableSpan() {

    override fun onClick(textView: View) {

        activity.findViewById<TextView?>(R.id.tvMovieDescription)?.text = spannable
        activity.findViewById<TextView?>(R.id.tvMovieDescription)?.movementMethod = LinkMovementMethod
            .getInstance()

    }
}
