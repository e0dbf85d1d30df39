package org.achartengine.renderer
// SKELETON
open class XYSeriesRenderer { class FillOutsideLine(val type: Type) { enum class Type { BOUNDS_ALL }; fun setColor(c: Int) {} }
 fun addFillOutsideLine(f: FillOutsideLine) {}; fun setDisplayChartValues(b: Boolean) {}; fun setShowLegendItem(b: Boolean) {}; fun setColor(c: Int) {}; fun setLineWidth(w: Float) {} }
class XYMultipleSeriesRenderer { fun setXLabels(i: Int) {}; fun setYLabels(i: Int) {}; fun setZoomEnabled(b: Boolean) {}; fun setXAxisColor(c: Int) {}; fun setYAxisColor(c: Int) {}; fun setPanEnabled(a: Boolean, b: Boolean) {}; fun setZoomButtonsVisible(b: Boolean) {}; fun setMarginsColor(c: Int) {}; fun addSeriesRenderer(r: XYSeriesRenderer) {} }
