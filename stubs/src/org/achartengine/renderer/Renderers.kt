// Stand-in for the chart library's renderers (colours, line width, fills drawn; the rest unused).
package org.achartengine.renderer

open class XYSeriesRenderer {
    var lineColor = 0
    var width = 1f
    val fills = ArrayList<FillOutsideLine>()

    class FillOutsideLine(val type: Type) {
        enum class Type { BOUNDS_ALL }
        var fillColor = 0
        fun setColor(c: Int) { fillColor = c }
    }

    fun addFillOutsideLine(f: FillOutsideLine) { fills.add(f) }
    fun setDisplayChartValues(b: Boolean) {}
    fun setShowLegendItem(b: Boolean) {}
    fun setColor(c: Int) { lineColor = c }
    fun setLineWidth(w: Float) { width = w }
}

class XYMultipleSeriesRenderer {
    var xAxis = 0
    var yAxis = 0
    var margins = 0
    val renderers = ArrayList<XYSeriesRenderer>()

    /**
     * These setters ignore their arguments; in the chart library they set label counts, zoom,
     * panning and zoom buttons.
     */
    fun setXLabels(i: Int) {}
    fun setYLabels(i: Int) {}
    fun setZoomEnabled(b: Boolean) {}
    fun setXAxisColor(c: Int) { xAxis = c }
    fun setYAxisColor(c: Int) { yAxis = c }
    fun setPanEnabled(x: Boolean, y: Boolean) {}
    fun setZoomButtonsVisible(b: Boolean) {}
    fun setMarginsColor(c: Int) { margins = c }
    fun addSeriesRenderer(r: XYSeriesRenderer) { renderers.add(r) }
}
