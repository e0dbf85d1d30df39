/*
 * Adds two helpers for every screen. The first is a per-activity cache of view lookups. The second
 * puts a description into a TextView, clipping long text and adding a clickable, accent-coloured
 * "view more" link.
 */
package com.devcoder.devplayer.activities

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.player.win4kplayer.R

/** Base of the app's screens: views looked up once, and long descriptions with "view more". */
open class BaseActivity : Activity() {
    /**
     * The cache lives as long as the activity. Views found once are returned again even if the
     * layout is later replaced.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * A failed lookup is not cached, so a missing view is searched for again on every call.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    /** Over 160 characters the text is cut to 160 plus "...", and "view more" gets the given span. */
    fun showDescription(id: Int, text: String, viewMore: (SpannableString) -> ClickableSpan) {
        val textView = findCachedViewById(id) as TextView? ?: return
        if (text.length <= 160) {
            textView.text = text
            return
        }
        // For example, a 200-character text becomes its first 160 characters plus "..." and "view
        // more", 172 characters in all.
        val spannable = SpannableString(text.substring(0, 160) + "..." + "view more")
        val typedValue = TypedValue()
        // The theme's accent colour is resolved here and used as the link colour.
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        // 9 is the length of "view more", so both spans cover just that suffix. In the
        // 172-character example they run from 163 to 172.
        val start = spannable.length - 9
        // The span factory receives the very SpannableString being built, so the span it returns
        // can refer to it.
        spannable.setSpan(viewMore(spannable), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(typedValue.data), start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach it.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
