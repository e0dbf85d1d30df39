/*
 * Each Runnable applies one step of the speed test to SpeedTestActivity. The steps are the start,
 * done, no-connection and no-server states, the server summary, chart redraws, and the ping,
 * download and upload figures. Status text goes through showState, which also enables the start
 * button only while no test is running. Every other label goes through show.
 */
package app.detail

import android.widget.LinearLayout
import com.devcoder.devplayer.activities.SpeedTestActivity
import com.player.win4kplayer.R
import speedtest.DownloadTask
import speedtest.PingTask
import speedtest.UploadTask
import org.achartengine.ChartFactory
import org.achartengine.model.XYMultipleSeriesDataset
import org.achartengine.model.XYSeries
import org.achartengine.renderer.XYMultipleSeriesRenderer
import java.text.DecimalFormat
import kotlin.math.roundToInt

// The speed test's UI updates, posted by UiTaskRunnable's worker; lists are copied there.
private fun SpeedTestActivity.chart(list: List<Double>, renderer: XYMultipleSeriesRenderer, layout: LinearLayout) {
    // The x value is the sample's index, so a list of 12.0 and 15.5 plots the points (0, 12.0) and
    // (1, 15.5).
    val series = XYSeries()
    list.forEachIndexed { i, v -> series.add(i.toDouble(), v) }
    // Clearing the layout first keeps exactly one chart view in it. Without this, every update
    // would stack another chart below the last.
    layout.removeAllViews()
    layout.addView(ChartFactory.getLineChartView(this, XYMultipleSeriesDataset().apply { addSeries(series) }, renderer))
}

/** The speed test's start state: button disabled, values reset. */
class SpeedTestStartRunnable(val activity: SpeedTestActivity, type: Int) : Runnable {
    override fun run() {
        // Passing true for running disables the start button until a later state passes false.
        activity.showState(R.string.selecting, true)
        // All four result labels, including the server name, are reset to "-" before a new run.
        for (id in intArrayOf(R.id.tvServer, R.id.tvPing, R.id.tvDownload, R.id.tvUpload)) activity.show(id, "-")
    }
}

/** The speed test's done state. */
class SpeedTestDoneRunnable(val activity: SpeedTestActivity, type: Int) : Runnable {
    override fun run() = activity.showState(R.string.done, false)
}

/** The speed test's no-connection state, after the server list never loaded. */
class SpeedTestNoConnectionRunnable(val activity: SpeedTestActivity, type: Int) : Runnable {
    override fun run() = activity.showState(R.string.no_connection, false)
}

/**
 * The no-server state: its message is shown and the start button is enabled again.
 */
class NoServerRunnable(val activity: SpeedTestActivity, type: Int) : Runnable {
    override fun run() = activity.showState(R.string.no_server, false)
}

/**
 * Does nothing when info is null. Entries 4 and 2 of info fill the "hosted by" text, and the
 * distance is divided by 1000 and rounded, so 1500.0 shows as 2.
 */
class SpeedSummaryRunnable(val activity: SpeedTestActivity, val info: List<String>?, val distance: Double) : Runnable {
    override fun run() {
        info ?: return
        activity.showState(R.string.testing, true)
        activity.show(R.id.tvServer, activity.getString(R.string.hosted_by, info[4], info[2], (distance / 1000).roundToInt()))
    }
}

/**
 * The private primary constructor allows only two shapes. The three-layout form, with no list and
 * no renderer, clears the ping, download and upload charts. The list form draws the download chart
 * and shows the download speed.
 */
class ChartLayoutRunnable private constructor(val activity: SpeedTestActivity, val layouts: List<LinearLayout>, val list: List<Double>?, val renderer: XYMultipleSeriesRenderer?) : Runnable {
    constructor(activity: SpeedTestActivity, ping: LinearLayout, download: LinearLayout, upload: LinearLayout) : this(activity, listOf(ping, download, upload), null, null)
    constructor(list: List<Double>, activity: SpeedTestActivity, renderer: XYMultipleSeriesRenderer, download: LinearLayout) : this(activity, listOf(download), list.toList(), renderer)

    override fun run() {
        // A null renderer marks the clearing form.
        if (renderer == null) return layouts.forEach { it.removeAllViews() }
        // The list is always non-null here, because only the list constructor sets a renderer, and
        // that constructor also copies the list.
        activity.chart(list!!, renderer, layouts[0])
        activity.show(R.id.tvDownload, activity.speedValue + " Mbps")
    }
}

/**
 * For type 1 the task must be a PingTask, and its instant round-trip time fills the ping label.
 * Any other type shows speedValue in the upload label.
 */
class ProgressUpdateRunnable(val activity: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val type: Int) : Runnable {
    override fun run() =
        if (type == 1) activity.show(R.id.tvPing, df.format((task as PingTask).instantRtt) + " ms") else activity.show(R.id.tvUpload, activity.speedValue + " Mbps")
}

/**
 * The list is copied at construction, so the chart draws the values as they were when the runnable
 * was made.
 */
class ChartUpdateRunnable(list: List<Double>, val activity: SpeedTestActivity, val renderer: XYMultipleSeriesRenderer, val layout: LinearLayout, type: Int) : Runnable {
    private val list = list.toList()
    override fun run() = activity.chart(list, renderer, layout)
}

/**
 * Type 1 needs a PingTask and shows its average round-trip time; with a 0.00 pattern, 23.456 shows
 * as 23.46 ms. Type 2 shows speedValue as the download figure. Any other type needs an UploadTask
 * and shows its final rate.
 */
class ResultUpdateRunnable(val activity: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val type: Int) : Runnable {
    override fun run() = when (type) {
        1 -> activity.show(R.id.tvPing, df.format((task as PingTask).avgRtt) + " ms")
        2 -> activity.show(R.id.tvDownload, activity.speedValue + " Mbps")
        else -> activity.show(R.id.tvUpload, df.format((task as UploadTask).finalRate) + " Mbps")
    }
}

/**
 * Writes the download task's final rate, formatted with df, into the download label.
 */
class DownloadResultRunnable(val activity: SpeedTestActivity, val df: DecimalFormat, val task: DownloadTask, type: Int) : Runnable {
    override fun run() = activity.show(R.id.tvDownload, df.format(task.finalRate) + " Mbps")
}
