/*
 * Builds, but does not show, a toast; for example, 2000 gives LENGTH_SHORT and 2001 gives
 * LENGTH_LONG.
 */
package utils

import android.content.Context
import android.widget.Toast

object ToastHelper {
    /** duration is in milliseconds: over 2000 gives a long toast. type is the toast's kind. */
    fun create(context: Context, text: String, duration: Int, type: Int): Toast =
        Toast.makeText(context, text, if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}
