package app.detail
// SKELETON (to be replaced)
import com.devcoder.devplayer.activities.SpeedTestActivity
import android.widget.LinearLayout
import java.text.DecimalFormat
class PingUpdateRunnable(val a: SpeedTestActivity, val t: Int) : Runnable { override fun run() {} }
class SpeedSummaryRunnable(val a: SpeedTestActivity, val info: List<String>?, val d: Double) : Runnable { override fun run() {} }
class ChartLayoutRunnable : Runnable { constructor(a: SpeedTestActivity, p: LinearLayout, d: LinearLayout, u: LinearLayout); constructor(l: List<Double>, a: SpeedTestActivity, r: org.achartengine.renderer.XYMultipleSeriesRenderer, p: LinearLayout); override fun run() {} }
class ProgressUpdateRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val t: Int) : Runnable { override fun run() {} }
class ChartUpdateRunnable(val l: List<Double>, val a: SpeedTestActivity, val r: org.achartengine.renderer.XYMultipleSeriesRenderer, val p: LinearLayout, val t: Int) : Runnable { override fun run() {} }
class ErrorMessageRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: Thread, val t: Int) : Runnable { override fun run() {} }
class DownloadErrorRunnable(val a: SpeedTestActivity, val df: DecimalFormat, val task: h4.DownloadTask, val t: Int) : Runnable { override fun run() {} }
