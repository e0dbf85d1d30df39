/*
 * Reuses the series page's loading and only routes the plot to tvMovieDescription, with
 * SeriesViewMoreSpan for the link.
 */
package com.devcoder.devplayer.activities

import app.detail.SeriesViewMoreSpan
import com.player.win4kplayer.R

/** A series' info screen, with its own description view and spans. */
class ShowSeriesDetailActivity : SeriesDetailActivity() {
    override fun showPlot(plot: String) = showDescription(R.id.tvMovieDescription, plot) { SeriesViewMoreSpan(plot, this, it) }
}
