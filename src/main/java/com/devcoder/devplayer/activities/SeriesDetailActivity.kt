/*
 * Reads the "stream" extra, uses its name as the title and asks the panel for the series' info,
 * acting as its own StreamCallback. Any reply hides the progress view. A successful reply shows
 * the first item's plot, and category results are ignored.
 */
package com.devcoder.devplayer.activities

import android.os.Bundle
import android.view.View
import app.detail.ShowMoreSpan
import callbacks.StreamCallback
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import data.PanelClient
import java.util.ArrayList

/** A series' page: its plot from the panel, with "view more" / "show less". */
open class SeriesDetailActivity : BaseActivity(), StreamCallback {
    var streamModel: StreamDataModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_detail)
        // With no extra, the model is null and a null id is passed to the panel.
        streamModel = intent.getSerializableExtra("stream") as StreamDataModel?
        title = streamModel?.name
        PanelClient.loadInfo(this, "series", streamModel?.id, this)
    }

    /**
     * Subclasses override this to use another text view and span type.
     */
    open fun showPlot(plot: String) = showDescription(R.id.tv_description, plot) { ShowMoreSpan(plot, this, it) }

    override fun onStreamsLoaded(list: ArrayList<StreamDataModel>?, type: String) {
        // onFailure is reused only to hide the progress view.
        onFailure(type)
        // A null or empty list, or a null plot, leaves the description untouched.
        list?.firstOrNull()?.plot?.let { showPlot(it) }
    }

    override fun onCategoriesLoaded(categoryDataModel: ArrayList<CategoryModel>?, type: String) {}

    override fun onFailure(type: String) {
        findCachedViewById(R.id.progress)?.visibility = View.GONE
    }
}
