/*
 * Starts an activity by class with a plain explicit intent and no extras.
 */
package utils

import android.content.Context
import android.content.Intent

/** Starts the given screen. */
object ActivityStarter {
    fun start(context: Context, cls: Class<*>) = context.startActivity(Intent(context, cls))
}
