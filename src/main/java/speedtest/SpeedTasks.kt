/*
 * Background threads of a speed test. ServerLoader fetches the server list, PingTask measures
 * latency, and DownloadTask and UploadTask count bytes through RateTask. Results go into volatile
 * fields, which callers poll through isLoaded, isFinished and the current rates instead of joining
 * the thread. Failures are swallowed and leave fields at their defaults.
 */
package speedtest

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.pow
import kotlin.random.Random

/** Loads the server list and the client's position; isLoaded stays false on failure. */
class ServerLoader(private val url: String) : Thread() {
    @Volatile var isLoaded = false
    val servers = HashMap<Int, String>()
    val serverDetails = HashMap<Int, List<String>>()
    var latitude = 0.0
    var longitude = 0.0

    override fun run() {
        try {
            val parser = Xml.newPullParser()
            URL(url).openStream().use { input ->
                parser.setInput(input, null)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    fun attribute(name: String) = parser.getAttributeValue(null, name)
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    if (parser.name == "client") {
                        latitude = attribute("lat").toDouble()
                        longitude = attribute("lon").toDouble()
                    } else if (parser.name == "server") {
                        servers[attribute("id").toInt()] = attribute("url")
                        // Details hold seven attributes in the order lat, lon, name, country,
                        // sponsor, id, host; a repeated id overwrites the earlier server.
                        serverDetails[attribute("id").toInt()] = listOf("lat", "lon", "name", "country", "sponsor", "id", "host").map(::attribute)
                    }
                }
            }
            // Set only after the whole document has parsed, so true means the maps are complete.
            isLoaded = true
        } catch (e: Exception) {}
    }
}

/** Runs the system's ping: each reply's time as instantRtt, the summary's average as avgRtt. */
class PingTask(private val host: String, private val count: Int) : Thread() {
    @Volatile var instantRtt = 0.0
    @Volatile var avgRtt = 0.0
    @Volatile var isFinished = false

    override fun run() {
        try {
            ProcessBuilder("ping", "-c", "$count", host).redirectErrorStream(true).start().inputStream.bufferedReader().forEachLine {
                // A reply line containing time=12.3 sets instantRtt to 12.3.
                Regex("time=([\\d.]+)").find(it)?.let { m -> instantRtt = m.groupValues[1].toDouble() }
                // A summary such as rtt min/avg/max/mdev = 10.1/12.5/15.0/1.2 ms gives 12.5, the
                // second slash-separated field after the equals sign.
                if (it.contains("min/avg")) avgRtt = it.substringAfter("= ").split("/")[1].toDouble()
            }
        } catch (e: Exception) {}
        // Set outside the try, so it becomes true even when ping cannot start or its output fails
        // to parse.
        isFinished = true
    }
}

/** A transfer: rate in Mbit/s since start, kept once finished. */
abstract class RateTask : Thread() {
    @Volatile var finalRate = 0.0
    @Volatile var isFinished = false
    @Volatile var bytes = 0L
    @Volatile private var begin = 0L

    /**
     * Bytes times 8e-6 gives megabits, divided by elapsed seconds. For example, 2,500,000 bytes
     * after 2 s gives 20 / 2 = 10 Mbit/s.
     */
    fun rate() = if (isFinished) finalRate else bytes * 8e-6 / ((System.nanoTime() - begin) / 1e9)

    /**
     * Rounds to the given number of decimals; for example, round(3.14159, 2) gives 314 / 100 =
     * 3.14.
     */
    fun round(value: Double, places: Int) = 10.0.pow(places).let { Math.round(value * it) / it }

    abstract fun transfer()

    override fun run() {
        begin = System.nanoTime()
        try {
            transfer()
            // Computed while isFinished is still false, so it is the live rate. After a throw,
            // finalRate stays 0.0 and rate() reports 0.
            finalRate = rate()
        } catch (e: Exception) {}
        isFinished = true
    }
}

/** Downloads the server's test images of growing sizes. */
class DownloadTask(private val baseUrl: String?) : RateTask() {
    val currentRate get() = rate()

    override fun transfer() {
        val buf = ByteArray(65536)
        for (n in intArrayOf(350, 500, 750, 1000, 1500, 2000)) {
            URL("${baseUrl}random${n}x$n.jpg").openStream().use {
                // read returns -1 at the end of each image, which breaks the loop; every other
                // count is added to bytes.
                while (true) bytes += it.read(buf).takeIf { k -> k >= 0 } ?: break
            }
        }
    }
}

/** Posts 8 chunks of 512 KB of random bytes to the server's upload URL. */
class UploadTask(private val url: String?) : RateTask() {
    fun currentRate() = rate()

    override fun transfer() {
        // One random chunk is built once and sent in all eight posts, 4 MB in total.
        val chunk = Random.nextBytes(512 * 1024)
        repeat(8) {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(chunk.size)
            connection.outputStream.use { it.write(chunk) }
            // The response is read before bytes grows, so a chunk counts only after the server has
            // answered.
            connection.inputStream.use { it.readBytes() }
            bytes += chunk.size
        }
    }
}
