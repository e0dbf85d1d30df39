package android.support.v4.media

import android.content.Context
import android.content.Intent

/** Starts the given screen. */
object b_2 {
    fun d(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))
}
