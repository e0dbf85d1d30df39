/*
 * A clickable span that expands the movie description: on tap it shows the full text followed by
 * an accent-coloured "show less" link whose ShowLessSpan receives the spannable given here. With a
 * null activity nothing is displayed.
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

import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.player.win4kplayer.R

class ViewMoreSpan(
    private val text: String,
    private val activity: ShowMovieDetailActivity?,
    private val spannable: SpannableString,
) : ClickableSpan() {
    @SuppressLint("ResourceAsColor")
    override fun onClick(textView: View) {

        // Example: a 200-character plot gives 209 characters, with both spans covering positions
        // 200 to 209.
        val showLessText = text + "show less"

        val spannable1 = SpannableString(showLessText)

        val showLessSpan = ShowLessSpan(activity, spannable)

        // Get the accent color from the theme
        val typedValue = TypedValue()
        // With a null activity or an unresolved attribute, data stays 0 and the link colour is
        // transparent.
        activity?.theme?.resolveAttribute(R.attr.colorAccent, typedValue, true)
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

        activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.text = spannable1
        // Needed for the show-less span to receive taps.
        activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.movementMethod = LinkMovementMethod
            .getInstance()
    }
}
