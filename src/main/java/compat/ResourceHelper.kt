/*
 * Loads a drawable resource through ContextCompat, which picks the lookup that suits the device's
 * API level.
 */
package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class ResourceHelper {
    object Impl {
        fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
    }
}
