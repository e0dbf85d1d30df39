// Stand-in for the chart library's line chart: each series drawn as a plain polyline over its fill.
package org.achartengine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import org.achartengine.model.XYMultipleSeriesDataset
import org.achartengine.renderer.XYMultipleSeriesRenderer

object ChartFactory {
    fun getLineChartView(context: Context, dataset: XYMultipleSeriesDataset, renderer: XYMultipleSeriesRenderer) = GraphicalView(context, dataset, renderer)
}

class GraphicalView(context: Context, private val data: XYMultipleSeriesDataset, private val r: XYMultipleSeriesRenderer) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Draws no labels, grid or legend, and scales each series on its own from zero to its own
     * maximum; the chart library draws labelled axes and fits all series to shared ranges.
     */
    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawColor(r.margins)
        paint.strokeWidth = 1f
        paint.color = r.xAxis
        canvas.drawLine(0f, h - 1, w, h - 1, paint)
        paint.color = r.yAxis
        canvas.drawLine(0f, 0f, 0f, h, paint)
        for ((s, sr) in data.series.zip(r.renderers)) {
            if (s.x.isEmpty()) continue
            val mx = s.x.max().coerceAtLeast(1.0)
            val my = s.y.max().coerceAtLeast(1e-9)
            val line = Path()
            for (i in s.x.indices) {
                val px = (s.x[i] / mx * w).toFloat()
                val py = (h - s.y[i] / my * h).toFloat()
                if (i == 0) line.moveTo(px, py) else line.lineTo(px, py)
            }
            paint.style = Paint.Style.FILL
            for (f in sr.fills) {
                paint.color = f.fillColor
                canvas.drawPath(Path(line).apply { lineTo((s.x.last() / mx * w).toFloat(), h); lineTo((s.x[0] / mx * w).toFloat(), h); close() }, paint)
            }
            paint.style = Paint.Style.STROKE
            paint.color = sr.lineColor
            paint.strokeWidth = sr.width
            canvas.drawPath(line, paint)
        }
    }
}
