/*
 * A shared listener registry and a lenient float parser that turns null or text like abc into 0f.
 */
package utils

object AppUtils {
    /** Streams screens that are open, told when a stream type's data is cleared. */
    val dataClearedListeners = LinkedHashSet<(String?) -> Unit>()

    /**
     * Iterates over a copy, so a listener may remove itself while being notified.
     */
    fun notifyDataCleared(type: String?) = dataClearedListeners.toList().forEach { it(type) }

    fun parseFloat(text: String?): Float = text?.toFloatOrNull() ?: 0f
}
