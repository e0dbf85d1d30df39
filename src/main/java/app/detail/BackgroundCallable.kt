/*
 * Runs one of three blocking jobs chosen by taskType and returns the result to whoever submits the
 * Callable. Type 0 downloads the saved "url" preference as text. Type 1 collects the installed
 * apps that can open video. Any other type returns the value of a playlist fragment's loadData(),
 * or false if it throws. UI work is only posted with runOnUiThread, so call() is meant for a
 * worker thread.
 */
package app.detail

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.devcoder.devplayer.activities.ImportM3uActivity
import com.devcoder.devplayer.activities.ShowExternalPlayerListActivity
import fragments.PlaylistFragment
import prefs.AppPreferences
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.util.concurrent.Callable

/**
 * target must match taskType: an ImportM3uActivity for 0, a ShowExternalPlayerListActivity for 1,
 * and a PlaylistFragment otherwise, or the cast throws ClassCastException.
 */
class BackgroundCallable(val target: Any, val taskType: Int): Callable<Any?>   {
    override fun call(): Any? {
       return when (taskType) {
           0 -> {
               val activity = target as ImportM3uActivity
               try {
                   // A missing preference gives an empty string, which URL rejects with
                   // MalformedURLException, so the catch-all below returns an empty result.
                   val url = AppPreferences.preferences?.getString("url", "") ?: ""
                   val connection = URL(url).openConnection() as HttpURLConnection

                   // 80000 ms is 80 seconds for both connecting and reading; a timeout lands in
                   // the generic catch and yields an empty string.
                   connection.setConnectTimeout(80000)
                   connection.setReadTimeout(80000)
                   connection.setRequestProperty("Accept-Encoding", "identity")
                   val inputStream = connection.getInputStream()
                   val reader = BufferedReader(InputStreamReader(inputStream))
                   val stringBuilder = StringBuilder()
                   var line: String?
                   reader.use { r ->
                       while (r.readLine().also { line = it } != null) {
                           // readLine strips line endings and each line gets a newline back, so a
                           // body "a\r\nb" comes out as "a\nb\n".
                           stringBuilder.append(line).append("\n")
                       }
                   }
                   stringBuilder.toString()
               } catch (e: OutOfMemoryError) {  // Handle out of memory
                   e.printStackTrace()
                   // Running out of memory while buffering posts a "Low Memory" toast
                   // (UiTaskRunnable type 2) to the UI thread, and the job returns an empty
                   // string.
                   activity.runOnUiThread(UiTaskRunnable(activity, "Low Memory", 2))
                   ""
               } catch (e: ProtocolException) {
                   e.printStackTrace()
                   ""
               } catch (e: Exception) {
                   e.printStackTrace()
                   ""
               }
           }
           1 -> {
               val activity = target as ShowExternalPlayerListActivity
               activity.playerApps = ArrayList()
               activity.installedApps = activity.packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)
               val intent = Intent(Intent.ACTION_VIEW)
               val file =
                   File("content://media/internal/video/media")
               intent.setDataAndType(Uri.fromFile(file), "video/*")
               // Only activities that resolve an ACTION_VIEW intent with a video type are
               // considered; each is looked up by package name, and one hard-coded package is left
               // out.
               val list = activity.packageManager.queryIntentActivities(intent, 0)
               for (resolveInfo in list) {
                   val appInfo: ApplicationInfo
                   try {
                       appInfo = activity.packageManager.getApplicationInfo(
                           resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA
                       )
                       if (appInfo.packageName != "com.player.win4kplayer") {
                           activity.playerApps?.add(appInfo)
                       }
                   } catch (e: PackageManager.NameNotFoundException) {
                       e.printStackTrace()
                   }
               }
               true
           }
           else -> {
               val fragment = target as PlaylistFragment
               try {
                   fragment.loadData()
               } catch (e: Exception) {
                   e.printStackTrace()
                   false
               }
           }
       }

        }
}
