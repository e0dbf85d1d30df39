/*
 * A clickable span that expands the series description: on tap it shows the full text followed by
 * an accent-coloured "show less" link, whose span restores the spannable passed in here.
 */
package app.detail

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.devcoder.devplayer.activities.ShowSeriesDetailActivity
import com.player.win4kplayer.R

class SeriesViewMoreSpan(
    private val text: String,
    private val activity: ShowSeriesDetailActivity,
    private val spannable: SpannableString,
) : ClickableSpan() {
    @SuppressLint("ResourceAsColor")
    override fun onClick(textView: View) {

        // Example: a 300-character text becomes 309 characters, and both spans below cover
        // positions 300 to 309, the "show less" part.
        val showLessText = text + "show less"

        val spannable1 = SpannableString(showLessText)

        // Hands over the earlier spannable so tapping "show less" puts it back.
        val showLessSpan = SeriesShowLessSpan(activity, spannable)

        // Get the accent color from the theme
        val typedValue = TypedValue()
        activity.theme?.resolveAttribute(R.attr.colorAccent, typedValue, true)
        // When the attribute does not resolve, data stays 0 and the link colour is transparent.
        val colorAccent = typedValue.data

        spannable1.setSpan(
            showLessSpan,
            text.length,
            showLessText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        spannable1.setSpan(
            ForegroundColorSpan(colorAccent), // Accent color
            text.length,
            spannable1.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        activity.findViewById<TextView?>(R.id.tvMovieDescription)?.text = spannable1
        // Link movement is required for the new span to receive taps.
        activity.findViewById<TextView?>(R.id.tvMovieDescription)?.movementMethod = LinkMovementMethod
            .getInstance()
    }
}
