/*
 * Performs one job chosen by taskType, with target and payload cast to the types that job needs.
 * Type 0 sets the import loading text, 2 shows a toast of the payload text, and 3 delivers a
 * player message. Types 4 and 5 pass a player state or error to every listener, and any other
 * value sets a web player's playback rate. Type 1 is the whole speed test: it blocks and sleeps
 * between polls, so it belongs on a worker thread and reaches the screen only through runnables
 * posted with runOnUiThread. The other types touch views or players directly, as when
 * BackgroundCallable posts the type 2 toast to the UI thread.
 */
package app.detail

import android.app.Activity
import android.graphics.Color
import android.location.Location
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.devcoder.devplayer.activities.ImportM3uActivity
import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R
import speedtest.DownloadTask
import speedtest.PingTask
import speedtest.UploadTask
import playerengine.PlayerMessage
import playerengine.PlayerMessageException
import playerengine.PlayerMessageHandler
import youtubeplayer.PlaybackRate
import youtubeplayer.PlayerError
import youtubeplayer.PlayerState
import youtubeplayer.PlayerStateNotifier
import youtubeplayer.WebPlayer
import utils.FormatUtil
import utils.ToastHelper
import java.text.DecimalFormat
import org.achartengine.renderer.XYSeriesRenderer

/**
 * A target or payload that does not match the chosen taskType fails with ClassCastException inside
 * run().
 */
class UiTaskRunnable(val target: Any, val payload: Any, val taskType: Int) :
    Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // Payload is the status text; the cached tvLoading view must exist, because the
                // non-null cast throws otherwise.
                val activity = target as ImportM3uActivity
                (activity.findCachedViewById(R.id.tvLoading) as TextView).text = payload as String
            }

            1 -> {
                val activity = target as SpeedTestActivity
                val df = payload as DecimalFormat
                // Posted first, before the wait for the server list begins.
                activity.runOnUiThread(SpeedTestStartRunnable(activity, 1))

                // Up to 600 polls, each followed by a 100 ms sleep, give the server list roughly
                // 60 seconds to load. Once it has loaded, the inner test loop leaves only by
                // returning, so the counter matters only while loading.
                var counter = 600
                while (counter > 0) {
                    if (activity.serverLoader!!.isLoaded) {
                        val serverList = activity.serverLoader!!.servers
                        // servers and serverDetails share keys: the first maps each key to the
                        // server name used as a test URL, the second maps it to a string array of
                        // details.
                        val pingList = activity.serverLoader!!.serverDetails
                        val userLat = activity.serverLoader!!.latitude
                        val userLng = activity.serverLoader!!.longitude
                        // Starting bound for the search, in the same metres as distanceTo. A
                        // server whose distance is not below it can never be chosen, and index
                        // then stays 0.
                        var closest = 1.9349458E7

                        var serverDistance = 0.0
                        var index = 0
                        // Nearest server that is not excluded
                        for (i in serverList.keys) {
                            // Detail slot 5 is matched against excludedServers, and slots 0 and 1
                            // hold the server's latitude and longitude; every server key needs a
                            // details entry, or the !! throws.
                            if (activity.excludedServers!!.contains(pingList[i]!![5])) {
                                continue
                            }
                            val l1 = Location("Source")
                            l1.setLatitude(userLat)
                            l1.setLongitude(userLng)
                            val details = pingList[i]!!
                            val l2 = Location("Dest")
                            l2.setLatitude(details[0].toDouble())
                            l2.setLongitude(details[1].toDouble())
                            // distanceTo gives metres along the earth's surface as a Float,
                            // widened here to compare with closest. Only a strictly smaller value
                            // wins, so on a tie the key seen first in iteration order stays.
                            val dist = l1.distanceTo(l2).toDouble()
                            if (closest > dist) {
                                index = i
                                closest = dist
                                // serverDistance keeps the winning distance, in metres from
                                // Location.distanceTo, for the summary posted below.
                                serverDistance = closest
                            }
                        }
                        // sName may be null; a missing name reaches DownloadTask as null and
                        // UploadTask unchanged.
                        val sName = serverList[index]
                        val sInfo = pingList[index]
                        // When no server beat the bound, index stays 0; if no details exist under
                        // key 0, the no-server runnable is posted and the test ends before any
                        // chart is built.
                        if (sInfo == null) {
                            activity.runOnUiThread(NoServerRunnable(activity, 0))
                            return
                        }

                        // Posted with the winning server's details and its distance in metres.
                        activity.runOnUiThread(SpeedSummaryRunnable(activity, sInfo, serverDistance))

                        val pingLayout = activity.findViewById<LinearLayout>(R.id.ping)
                        // The three chart renderers below are set up alike: same fill, line colour
                        // and width, no labels or legend, zoom off and fully transparent margins.
                        // Only the ping chart allows panning.
                        val pingRenderer = org.achartengine.renderer.XYSeriesRenderer()

                        val type = XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL
                        val fill = org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine(type)
                        fill.setColor(Color.parseColor("#4d5a6a"))

                        pingRenderer.addFillOutsideLine(fill)

                        pingRenderer.setDisplayChartValues(false)
                        pingRenderer.setShowLegendItem(false)
                        pingRenderer.setColor(Color.parseColor("#04D9F5"))
                        pingRenderer.setLineWidth(5f)
                        val pingRendererChart = org.achartengine.renderer.XYMultipleSeriesRenderer()
                        pingRendererChart.setXLabels(0)
                        pingRendererChart.setYLabels(0)
                        pingRendererChart.setZoomEnabled(false)
                        pingRendererChart.setXAxisColor(Color.parseColor("#647488"))
                        pingRendererChart.setYAxisColor(Color.parseColor("#2F3C4C"))
                        pingRendererChart.setPanEnabled(true, true)
                        pingRendererChart.setZoomButtonsVisible(false)
                        pingRendererChart.setMarginsColor(Color.argb(0, 255, 0, 0));
                        pingRendererChart.addSeriesRenderer(pingRenderer)

                        val downloadLayout = activity.findViewById<LinearLayout>(R.id.download)
                        val downloadRender = org.achartengine.renderer.XYSeriesRenderer()

                        val fill1 = org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine(type)
                        fill1.setColor(Color.parseColor("#4d5a6a"))

                        downloadRender.addFillOutsideLine(fill1)

                        downloadRender.setDisplayChartValues(false)
                        downloadRender.setColor(Color.parseColor("#04D9F5"))
                        downloadRender.setShowLegendItem(false)
                        downloadRender.setLineWidth(5f)
                        val downloadRendererChart =
                            org.achartengine.renderer.XYMultipleSeriesRenderer()
                        downloadRendererChart.setXLabels(0)
                        downloadRendererChart.setYLabels(0)
                        downloadRendererChart.setZoomEnabled(false)
                        downloadRendererChart.setXAxisColor(Color.parseColor("#647488"))
                        downloadRendererChart.setYAxisColor(Color.parseColor("#2F3C4C"))
                        downloadRendererChart.setPanEnabled(false, false)
                        downloadRendererChart.setZoomButtonsVisible(false)
                        downloadRendererChart.setMarginsColor(Color.argb(0, 255, 0, 0));
                        downloadRendererChart.addSeriesRenderer(downloadRender)

                        val uploadLayout = activity.findViewById<LinearLayout>(R.id.upload)
                        val uploadRenderer = org.achartengine.renderer.XYSeriesRenderer()

                        val fill2 = org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine(type)
                        fill2.setColor(Color.parseColor("#4d5a6a"))

                        uploadRenderer.addFillOutsideLine(fill2)

                        uploadRenderer.setDisplayChartValues(false)
                        uploadRenderer.setColor(Color.parseColor("#04D9F5"))
                        uploadRenderer.setShowLegendItem(false)
                        uploadRenderer.setLineWidth(5f)
                        val uploadRendererChart =
                            org.achartengine.renderer.XYMultipleSeriesRenderer()
                        uploadRendererChart.setXLabels(0)
                        uploadRendererChart.setYLabels(0)
                        uploadRendererChart.setZoomEnabled(false)
                        uploadRendererChart.setXAxisColor(Color.parseColor("#647488"))
                        uploadRendererChart.setYAxisColor(Color.parseColor("#2F3C4C"))
                        uploadRendererChart.setPanEnabled(false, false)
                        uploadRendererChart.setZoomButtonsVisible(false)
                        uploadRendererChart.setMarginsColor(Color.argb(0, 255, 0, 0));
                        uploadRendererChart.addSeriesRenderer(uploadRenderer)

                        // The three chart containers go to the UI thread once, before any
                        // measurement is charted.
                        activity.runOnUiThread(
                            ChartLayoutRunnable(
                                activity,
                                pingLayout,
                                downloadLayout,
                                uploadLayout
                            )
                        )

                        val pingRateList = ArrayList<Double>()
                        val downloadRateList = ArrayList<Double>()
                        val uploadRateList = ArrayList<Double>()
                        // The ping target is the slot 6 address with ":8080" removed, so
                        // "host:8080" becomes "host".
                        val ip = sInfo[6].replace(":8080", "")
                        val ping = PingTask(ip, 6)
                        // Download uses the server name with its last "/" segment removed, so
                        // "a/b/upload.php" becomes "a/b/"; a null name passes null. Upload, below,
                        // gets the full name.
                        val download = DownloadTask(
                            if (sName == null) null else sName.replace(
                                sName.split("/")
                                    .toTypedArray()[sName.split("/")
                                    .toTypedArray().size - 1], ""
                            )
                        )
                        val upload = UploadTask(sName)
                        // Active flags record that a task was started. Finished flags are copied
                        // from isFinished only at the end of each pass, so every phase change
                        // takes effect on the following pass.
                        var pingTaskActive = false
                        var downloadTaskActive = false
                        var uploadTaskActive = false
                        var pingTaskFinished = false
                        var downloadTaskFinished = false
                        var uploadTaskFinished = false
                        // Ping starts on the first pass. Download starts on the pass after ping is
                        // seen finished, and upload on the pass after download is seen finished.
                        // Each pass then reports progress or results for every phase.
                        while (true) {
                            if (!pingTaskActive) {
                                ping.start()
                                pingTaskActive = true
                            }
                            if (pingTaskFinished && !downloadTaskActive) {
                                download.start()
                                downloadTaskActive = true
                            }
                            if (downloadTaskFinished && !uploadTaskActive) {
                                upload.start()
                                uploadTaskActive = true
                            }

                            // While ping runs, each pass records its instant round-trip time and
                            // posts a progress update and a chart redraw. Once it has finished, an
                            // average of exactly 0.0 is only printed; otherwise the ping result is
                            // posted again on every later pass.
                            if (!pingTaskFinished) {
                                pingRateList.add(ping.instantRtt)
                                activity.runOnUiThread(
                                    ProgressUpdateRunnable(
                                        activity,
                                        df,
                                        ping,
                                        1
                                    )
                                )
                                activity.runOnUiThread(
                                    ChartUpdateRunnable(
                                        pingRateList,
                                        activity,
                                        pingRendererChart,
                                        pingLayout,
                                        1
                                    )
                                )
                            } else if (ping.avgRtt == 0.0) {
                                println("Ping error...")
                            } else {
                                activity.runOnUiThread(ResultUpdateRunnable(activity, df, ping, 1))
                            }

                            // Download reporting begins on the same pass that starts the download,
                            // once ping is seen finished.
                            if (pingTaskFinished) {
                                if (downloadTaskFinished) {
                                    // A download whose final rate rounds to 0.0 at two places is
                                    // only printed as an error; otherwise its result runnable is
                                    // posted again on every later pass.
                                    if (download.round(download.finalRate, 2) == 0.0) {
                                        println("Download error...")
                                    } else {
                                        activity.runOnUiThread(
                                            DownloadResultRunnable(
                                                activity,
                                                df,
                                                download,
                                                0
                                            )
                                        )
                                    }
                                } else {
                                    // speedValue is set from the converted current rate before the
                                    // update is posted, and lastSpeedValue is copied from it
                                    // afterwards.
                                    val downloadRate = download.currentRate
                                    downloadRateList.add(downloadRate)
                                    activity.speedValue = FormatUtil.formatValue(activity.convertSpeed(downloadRate))
                                    activity.runOnUiThread(ResultUpdateRunnable(activity, df, download, 2))
                                    activity.lastSpeedValue = activity.speedValue
                                    activity.runOnUiThread(
                                        ChartLayoutRunnable(
                                            downloadRateList,
                                            activity,
                                            downloadRendererChart,
                                            downloadLayout
                                        )
                                    )
                                }
                            }
                            // Upload mirrors the download branch: while it runs, the current rate
                            // is sampled and charted; afterwards the result is posted, or an error
                            // is printed when the final rate rounds to 0.0.
                            if (downloadTaskFinished) {
                                if (uploadTaskFinished) {
                                    if (upload.round(upload.finalRate, 2) == 0.0) {
                                        println("Upload error...")
                                    } else {
                                        activity.runOnUiThread(
                                            ResultUpdateRunnable(
                                                activity,
                                                df,
                                                upload,
                                                0
                                            )
                                        )
                                    }
                                } else {
                                    val uploadRate = upload.currentRate()
                                    uploadRateList.add(uploadRate)
                                    activity.speedValue = FormatUtil.formatValue(activity.convertSpeed(uploadRate))
                                    activity.runOnUiThread(
                                        ProgressUpdateRunnable(
                                            activity,
                                            df,
                                            upload,
                                            0
                                        )
                                    )
                                    activity.lastSpeedValue = activity.speedValue
                                    activity.runOnUiThread(
                                        ChartUpdateRunnable(
                                            uploadRateList,
                                            activity,
                                            uploadRendererChart,
                                            uploadLayout,
                                            0
                                        )
                                    )
                                }
                            }
                            // This exit test reads upload.isFinished directly rather than the
                            // flag, so the run ends on the first pass that sees the upload done,
                            // right after the done runnable is posted.
                            if (pingTaskFinished && downloadTaskFinished && upload.isFinished) {
                                activity.runOnUiThread(SpeedTestDoneRunnable(activity, 3))
                                return
                            }
                            // These updates come after the reporting steps, so a phase that
                            // finishes is reported as finished only on the next pass, after one
                            // last progress sample.
                            if (ping.isFinished) {
                                pingTaskFinished = true
                            }
                            if (download.isFinished) {
                                downloadTaskFinished = true
                            }
                            if (upload.isFinished) {
                                uploadTaskFinished = true
                            }
                            // Passes sleep 300 ms while ping is still running and 100 ms
                            // otherwise; an interrupt is only logged and the loop goes on.
                            if (pingTaskActive && !pingTaskFinished) {
                                try {
                                    Thread.sleep(300)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    Thread.sleep(100)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    counter--
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                // Reached only when the server list never loaded within the polls; the loader is
                // then cleared.
                activity.runOnUiThread(SpeedTestNoConnectionRunnable(activity, 2))
                activity.serverLoader = null
            }

            2 -> {
                val activity = target as Activity
                ToastHelper.create(
                    activity,
                    payload as String,
                    3000,
                    3
                ).show()
            }

            3 -> {
                val handler = target as PlayerMessageHandler
                val message = payload as PlayerMessage
                try {
                    // A delivery failure is logged and rethrown unchecked, so it escapes run() on
                    // whatever thread executes this runnable.
                    handler.deliverMessage(message)
                } catch (e: PlayerMessageException) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            4 -> {
                val playerStateNotifier = target as PlayerStateNotifier
                val state = payload as PlayerState
                // Each listener of the owner receives the owner's instance and the payload state,
                // in list order.
                for (listener in playerStateNotifier.owner.listeners) {
                    listener.onStateChange(playerStateNotifier.owner.instance, state)
                }
            }

            5 -> {
                val playerStateNotifier = target as PlayerStateNotifier
                val error = payload as PlayerError
                // Same fan-out as type 4, carrying the payload error.
                for (listener in playerStateNotifier.owner.listeners) {
                    listener.onError(playerStateNotifier.owner.instance, error)
                }
            }

            else -> {
                val webPlayer = target as WebPlayer
                val playbackRate = payload as PlaybackRate
                // Rate value by position of the enum constant
                webPlayer.loadUrl("javascript:setPlaybackRate(" + when (playbackRate.ordinal) {
                    0 -> 1f
                    1 -> 0.25f
                    2 -> 0.5f
                    3 -> 1f
                    4 -> 1.5f
                    5 -> 2f
                    else -> throw NoWhenBranchMatchedException()
                } + ')')
            }
        }
    }
}
