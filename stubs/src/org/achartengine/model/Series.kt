// Stand-in for the chart library's data model: series of (x, y) points.
package org.achartengine.model

/**
 * Takes no title, unlike the library's XYSeries, whose constructor takes one.
 */
class XYSeries {
    val x = ArrayList<Double>()
    val y = ArrayList<Double>()
    fun add(px: Double, py: Double) { x.add(px); y.add(py) }
}

class XYMultipleSeriesDataset {
    val series = ArrayList<XYSeries>()
    fun addSeries(s: XYSeries) { series.add(s) }
}
