package app.detail

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.devcoder.devplayer.activities.SeriesDetailActivity
import com.player.win4kplayer.R

/**
 * Span on the "show more" link; shows the whole text followed by a "show less" link
 */
class ShowMoreSpan(
    val text: String,
    val activity: SeriesDetailActivity,
    val spannable: SpannableString
) : ClickableSpan() {
    /**
     * The "show less" link covers only the 9-character suffix, from text.length to the end: for
     * text of length 100 it spans 100..109. No separator is added, so any space before the link
     * must already end text.
     */
    override fun onClick(view: View) {
        // Create a new spannable string with the text and "show less" link
        val showLessText = SpannableString(text + "show less")
        val showLessSpan = ShowLessSpan(activity, spannable)
        val typedValue = TypedValue()
        // The accent colour is resolved from the activity theme at click time.
        activity.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        val colorAccent = typedValue.data

        // Set the ShowLessSpan to the "show less" part
        showLessText.setSpan(showLessSpan, text.length, showLessText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        showLessText.setSpan(
            ForegroundColorSpan(colorAccent),
            text.length,
            showLessText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Update the text view
        (activity.findCachedViewById(R.id.tv_description) as TextView?)?.text = showLessText
        (activity.findCachedViewById(R.id.tv_description) as TextView?)?.movementMethod =
            LinkMovementMethod.getInstance()
    }
}
