/*
 * Reads the saved stream format, taking ts when none is saved, and formats numbers with Locale.US
 * so 3.14159 shows as 3.14 with a dot in any locale.
 */
package utils

import prefs.AppPreferences
import java.util.Locale

object FormatUtil {
    /** Whether the saved stream format is one that the stream URLs can carry. */
    fun isAvailable(): Boolean =
        AppPreferences.preferences?.getString("stream_format", "ts") in listOf("ts", "m3u8")

    /** A speed for display, two decimals. */
    fun formatValue(value: Double): String = String.format(Locale.US, "%.2f", value)
}
