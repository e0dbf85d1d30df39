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
private fun SpeedTestActivity.chart(list: List<Double>, r: XYMultipleSeriesRenderer, layout: LinearLayout) {
    val series = XYSeries()
    list.forEachIndexed { i, v -> series.add(i.toDouble(), v) }
    layout.removeAllViews()
    layout.addView(ChartFactory.getLineChartView(this, XYMultipleSeriesDataset().apply { addSeries(series) }, r))
}

/** The speed test's start state: button disabled, values reset. */
class SpeedTestStartRunnable(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() {
        a.showState(R.string.selecting, true)
        for (id in intArrayOf(R.id.tvServer, R.id.tvPing, R.id.tvDownload, R.id.tvUpload)) a.show(id, "-")
    }
}

/** The speed test's done state. */
class SpeedTestDoneRunnable(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() = a.showState(R.string.done, false)
}

/** The speed test's no-connection state, after the server list never loaded. */
class SpeedTestNoConnectionRunnable(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() = a.showState(R.string.no_connection, false)
}

class NoServerRunnable(val a: SpeedTestActivity, t: Int) : Runnable {
    override fun run() = a.showState(R.string.no_server, false)
}

class SpeedSummaryRunnable(val a: SpeedTestActivity, val info: List<String>?, val d: Double) : Runnable {
    override fun run() {
        info ?: return
        a.showState(R.string.testing, true)
        a.show(R.id.tvServer, a.getString(R.string.hosted_by, info[4], info[2], (d / 1000).roundToInt()))
    }
}

class ChartLayoutRunnable private constructor(val a: SpeedTestActivity, val layouts: List<LinearLayout>, val list: List<Double>?, val r: XYMultipleSeriesRenderer?) : Runnable {
    constructor(a: SpeedTestActivity, p: LinearLayout, d: LinearLayout, u: LinearLayout) : this(a, listOf(p, d, u), null, null)
    constructor(l: List<Double>, a: SpeedTestActivity, r: XYMultipleSeriesRenderer, d: LinearLayout) : this(a, listOf(d), l.toList(), r)

    override fun run() {
        if (r == null) return layouts.forEach { it.removeAllViews() }
        a.chart(list!!, r, layouts[0])
        a.show(R.id.tvDownload, a.speedValue + " Mbps")
    }
}

class ProgressUpdateRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val t: Int) : Runnable {
    override fun run() =
        if (t == 1) a.show(R.id.tvPing, df.format((task as PingTask).instantRtt) + " ms") else a.show(R.id.tvUpload, a.speedValue + " Mbps")
}

class ChartUpdateRunnable(l: List<Double>, val a: SpeedTestActivity, val r: XYMultipleSeriesRenderer, val p: LinearLayout, t: Int) : Runnable {
    private val list = l.toList()
    override fun run() = a.chart(list, r, p)
}

class ResultUpdateRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val t: Int) : Runnable {
    override fun run() = when (t) {
        1 -> a.show(R.id.tvPing, df.format((task as PingTask).avgRtt) + " ms")
        2 -> a.show(R.id.tvDownload, a.speedValue + " Mbps")
        else -> a.show(R.id.tvUpload, df.format((task as UploadTask).finalRate) + " Mbps")
    }
}

class DownloadResultRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: DownloadTask, t: Int) : Runnable {
    override fun run() = a.show(R.id.tvDownload, df.format(task.finalRate) + " Mbps")
}
