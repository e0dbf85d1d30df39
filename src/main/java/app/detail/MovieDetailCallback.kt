/*
 * Fills the movie detail screen from a stream lookup result, using only the first model returned.
 * Each optional field either fills its text or rating, or hides its whole row when empty. The plot
 * is cut with a clickable "view more" link past 160 characters. Backdrops come from a
 * comma-separated path list, else the cover image, else the stream icon. Empty results and
 * failures only clear the activity's loading state.
 */
package app.detail

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import callbacks.StreamCallback
import com.devcoder.devplayer.activities.ShowMovieDetailActivity
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import utils.AppUtils

import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

class MovieDetailCallback(private val activity: ShowMovieDetailActivity?) : StreamCallback {

    override fun onStreamsLoaded(list: ArrayList<StreamDataModel>?, type: String) {

        // The spinner is hidden and the detail container shown before the list is checked, so an
        // empty result still reveals the container.
        activity?.findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
        activity?.findViewById<LinearLayout?>(R.id.ll_inner_detail)?.visibility = View.VISIBLE

        if (!list.isNullOrEmpty()) {
            val streamDataModel = list[0]
            // Copies the trailer onto the activity's current stream model, when one exists, before
            // the fields below are filled.
            activity?.streamModel?.apply {
                trailer = streamDataModel.trailer
            }
            activity?.setLoading(false)
            // Every optional field follows the same rule: null or empty hides the row layout,
            // otherwise the value goes into its view.
            if (streamDataModel.director.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_director)
                    ?.visibility = View.GONE
            } else {
                activity?.findViewById<TextView?>(R.id.tv_director)
                    ?.text = streamDataModel.director
            }
            if (streamDataModel.duration.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_duration)
                    ?.visibility = View.GONE
            } else {
                activity?.findViewById<TextView?>(R.id.tv_duration)
                    ?.text = streamDataModel.duration
            }
            if (streamDataModel.rating.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_rating)?.visibility = View.GONE
            } else {
                var ratingText = streamDataModel.rating!!
                // Comma decimals are normalised and the score halved, so "7,4" becomes 7.4 and the
                // bar is set to 3.7.
                if (ratingText.contains(",")) {
                    ratingText = ratingText.replace(",", ".")
                }
                activity?.findViewById<RatingBar?>(R.id.ratingBar)?.rating =
                    AppUtils.parseFloat(ratingText) / 2
            }
            if (streamDataModel.releaseDate.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_release_date)
                    ?.visibility = View.GONE
            } else {
                activity?.findViewById<TextView?>(R.id.tv_release_date)
                    ?.text = streamDataModel.releaseDate
            }
            if (streamDataModel.genre.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_genre)?.visibility = View.GONE
            } else {
                activity?.findViewById<TextView?>(R.id.tv_genre)?.text = streamDataModel.genre
            }
            if (streamDataModel.cast.isNullOrEmpty()) {
                activity?.findViewById<LinearLayout?>(R.id.ll_cast)?.visibility = View.GONE
            } else {
                activity?.findViewById<TextView?>(R.id.tv_cast)?.text = streamDataModel.cast
            }
            if (!streamDataModel.trailer.isNullOrEmpty()) {
                activity?.findViewById<Button?>(R.id.btnTrailer)?.visibility = View.VISIBLE
            } else {
                activity?.findViewById<Button?>(R.id.btnTrailer)?.visibility = View.GONE
            }
            // The plot wins; the description is used only when the plot is null or empty.
            val plot: String? = if (streamDataModel.plot.isNullOrEmpty()) {
                streamDataModel.description
            } else {
                streamDataModel.plot
            }
            if (!plot.isNullOrEmpty()) {
                val maxLength = 160
                // The full plot is set first and is overwritten below when it needs cutting.
                activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.text = plot

                // Example: a 200-character plot keeps its first 160 characters, giving a
                // 172-character string whose last 9 characters, positions 163 to 172, hold the
                // link.
                if (plot.length > maxLength) {
                    val partialText = plot.substring(0, maxLength)
                    val viewMoreText = partialText + "..." + "view more"

                    val spannable = SpannableString(viewMoreText)
                    // The span keeps the full plot and this cut text, so a tap can swap in the
                    // expanded version.
                    val viewMoreSpan = ViewMoreSpan(plot, activity, spannable)

                    // Get the accent color from the theme
                    val typedValue = TypedValue()
                    activity?.theme?.resolveAttribute(R.attr.colorAccent, typedValue, true)
                    // If the theme lacks the attribute or the activity is null, data stays 0 and
                    // the link colour is transparent.
                    val colorAccent = typedValue.data

                    spannable.setSpan(
                        viewMoreSpan,
                        viewMoreText.length - 9, // Length of "view more"
                        viewMoreText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannable.setSpan(
                        ForegroundColorSpan(colorAccent), // Accent color
                        viewMoreText.length - 9, // Length of "view more"
                        viewMoreText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.text = spannable
                    // Without LinkMovementMethod the clickable span would receive no taps.
                    activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.movementMethod =
                        LinkMovementMethod.getInstance()
                } else {
                    // Text is shorter than the max length, display it as is
                    activity?.findViewById<TextView?>(R.id.tvMovieDescription)?.text = plot
                }
            } else {
                activity?.findViewById<LinearLayout?>(R.id.ll_description)?.visibility = View.GONE
            }
            // Splits on every comma: "a.jpg,b.jpg" gives two entries, a path with no comma gives
            // one, and a trailing comma adds an empty last entry.
            if (!streamDataModel.backdropPath.isNullOrEmpty()) {
                // Empties the activity's current list before it is replaced with the new entries
                // below.
                activity?.backdropList?.clear()
                val delimiter = ","
                val pattern: Pattern = Pattern.compile(delimiter)
                var offset = 0
                val matcher: Matcher = pattern.matcher(streamDataModel.backdropPath)
                val result = if (!matcher.find()) {
                    listOf(streamDataModel.backdropPath.toString())
                } else {
                    val result: MutableList<String> = ArrayList<String>(10)
                    do {
                        result.add(streamDataModel.backdropPath?.subSequence(offset, matcher.start()).toString())
                        // Each piece ends where a comma starts and the next begins after it, so no
                        // entry contains a comma.
                        offset = matcher.end()
                    } while (matcher.find())
                    result.add(streamDataModel.backdropPath?.subSequence(offset, streamDataModel.backdropPath!!.length).toString())
                    result
                }

                activity?.backdropList = ArrayList(result)
                activity?.showBackdrops()
            } else {
                // Without backdrop paths, the cover image is shown, else the stream icon, else no
                // backdrop call is made.
                val coverImage = streamDataModel.coverImage
                if (!coverImage.isNullOrEmpty()) {
                    activity?.showBackdrop(coverImage)
                } else {
                    if (!streamDataModel.streamIcon.isNullOrEmpty()) {
                        activity?.showBackdrop(streamDataModel.streamIcon ?: "")
                    }
                }
            }
            activity?.findViewById<LinearLayout?>(R.id.ll_inner_detail)?.visibility = View.VISIBLE
            activity?.findViewById<ProgressBar?>(R.id.progress)?.visibility = View.GONE
        } else {
            // A null or empty list leaves every field as the layout defines it.
            activity?.setLoading(false)
        }
    }

    override fun onCategoriesLoaded(categoryDataModel: ArrayList<CategoryModel>?, type: String) {
    }

    override fun onFailure(type: String) {
        // Failure clears loading but leaves the spinner and detail container visibility unchanged.
        activity?.setLoading(false)
    }

}
