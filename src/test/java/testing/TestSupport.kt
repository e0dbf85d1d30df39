/*
 * Shared helpers for the Robolectric tests. Panel starts the PanelServer process once per JVM and
 * builds playlist urls for it. waitFor polls a condition while running the main looper, and
 * importPlaylist drives the import screen from start to end. The server starts only on the first
 * read of Panel.port, which happens whenever a url is built.
 */
package testing

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.devcoder.devplayer.activities.ImportM3uActivity
import com.player.win4kplayer.R
import org.robolectric.Robolectric
import prefs.AppPreferences
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

/** The panel stand-in (stubs/panel), started once per test JVM on a free port of 127.0.0.1. */
object Panel {
    val port: Int by lazy {
        // Binding port 0 makes the system pick a free port; the socket is closed again so that the
        // server can bind that port.
        val port = ServerSocket(0).use { it.localPort }
        val java = System.getProperty("java.home") + "/bin/java"
        // Runs the Java source file directly with the test JVM's own java binary, passing the port
        // as its argument.
        val process = ProcessBuilder(java, "stubs/panel/PanelServer.java", "$port").redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Blocks until the server prints its first line, which main prints only after the server
        // has started listening.
        process.inputStream.bufferedReader().readLine()
        port
    }

    fun playlistUrl(password: String = "secret") =
        "http://127.0.0.1:$port/get.php?username=demo&password=$password&type=m3u_plus"
}

/** Runs the main looper until the condition holds, while other threads work. */
fun waitFor(timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idling runs the tasks queued on the main looper, including those posted by background
        // threads.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // Waits 20 ms between checks so that other threads can progress; the default of 20000 ms
        // allows about a thousand checks.
        Thread.sleep(20)
    }
}

/** Imports a playlist through the import screen, as a user would, and waits for its outcome. */
fun importPlaylist(url: String): ImportM3uActivity {
    val activity = Robolectric.setupActivity(ImportM3uActivity::class.java)
    activity.findViewById<EditText>(R.id.etUrl).setText(url)
    activity.findViewById<View>(R.id.btnImport).performClick()
    val loading = activity.findViewById<TextView>(R.id.tvLoading)
    // Either outcome ends the wait, so callers must check which one happened.
    waitFor { loading.text.startsWith("Imported") || loading.text == activity.getString(R.string.import_failed) }
    return activity
}

fun savePlaylistUrl(url: String) = AppPreferences.editor!!.putString("url", url).apply()

/** Clicks the first clickable span of a text view's text. */
fun clickSpan(view: TextView) = (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java)[0].onClick(view)
