/*
 * Both public calls run request on a shared cached thread pool and turn the JSON into app data.
 * They post the outcome back through the activity's UI thread. Any exception, whether from the
 * network, an error HTTP status or missing JSON keys such as info, ends in the error callback.
 * Host and credentials come only from the saved playlist URL, so that URL must be saved first.
 */
package data

import android.app.Activity
import android.net.Uri
import callbacks.LoadCallback
import callbacks.StreamCallback
import com.devcoder.devplayer.models.StreamDataModel
import org.json.JSONObject
import prefs.AppPreferences
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Asks the panel of the saved playlist URL (its scheme, host and port; its username and password
 * query values) for player_api.php, off the UI thread, and answers on the UI thread.
 */
object PanelClient {
    private val executor = Executors.newCachedThreadPool()

    private fun request(query: String): JSONObject {
        val uri = Uri.parse(AppPreferences.preferences?.getString("url", "") ?: "")
        // Values are URL-encoded; a missing parameter becomes an empty string.
        fun param(name: String) = URLEncoder.encode(uri.getQueryParameter(name) ?: "", "UTF-8")
        val url = "${uri.scheme}://${uri.encodedAuthority}/player_api.php?username=${param("username")}&password=${param("password")}$query"
        val connection = URL(url).openConnection() as HttpURLConnection
        // Ten seconds to connect and twenty to read, so a dead panel ends in an exception rather
        // than a hang.
        connection.connectTimeout = 10000
        connection.readTimeout = 20000
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
    }

    fun loadAccount(activity: Activity, callback: LoadCallback) = executor.execute {
        try {
            val userInfo = request("").getJSONObject("user_info")
            // The account object is saved as JSON text under user_info; success is reported even
            // when no editor is set.
            AppPreferences.editor?.putString("user_info", userInfo.toString())?.apply()
            activity.runOnUiThread { callback.onSuccess() }
        } catch (e: Exception) {
            activity.runOnUiThread { callback.onLoadError(e.message) }
        }
    }

    /** type "movie" reads get_vod_info, anything else get_series_info. */
    fun loadInfo(activity: Activity, type: String, streamId: String?, callback: StreamCallback) = executor.execute {
        try {
            val action = if (type == "movie") "&action=get_vod_info&vod_id=" else "&action=get_series_info&series_id="
            val info = request(action + URLEncoder.encode(streamId ?: "", "UTF-8")).getJSONObject("info")
            val backdrops = info.optJSONArray("backdrop_path")
            val model = StreamDataModel().apply {
                id = streamId
                streamType = type
                name = info.optString("name")
                director = info.optString("director")
                duration = info.optString("duration")
                rating = info.optString("rating")
                // releasedate is used when present, otherwise releaseDate; optString gives an
                // empty string when both are missing.
                releaseDate = info.optString("releasedate", info.optString("releaseDate"))
                genre = info.optString("genre")
                cast = info.optString("cast")
                plot = info.optString("plot")
                description = info.optString("description")
                // The backdrop array becomes one comma-separated string, e.g. [a, b] gives a,b;
                // with no array the result is empty.
                backdropPath = (0 until (backdrops?.length() ?: 0)).joinToString(",") { backdrops!!.getString(it) }
                coverImage = info.optString("movie_image", info.optString("cover"))
                trailer = info.optString("youtube_trailer")
            }
            activity.runOnUiThread { callback.onStreamsLoaded(arrayListOf(model), type) }
        } catch (e: Exception) {
            activity.runOnUiThread { callback.onFailure(type) }
        }
    }
}
