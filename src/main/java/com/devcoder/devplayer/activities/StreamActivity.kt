/*
 * Shows the categories of the stream type from the "type" extra and the streams of the selected
 * one. A click on a stream passes the stream, the selected category and a copy of the shown list
 * to StreamCallbacks, and a long click asks it to show the stream's info. The screen registers in
 * AppUtils.dataClearedListeners, so clearing its own type reloads it, and it unregisters in
 * onDestroy.
 */
package com.devcoder.devplayer.activities

import adapters.CategoryAdapter
import adapters.TextAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.NoDataLayoutObserver
import app.detail.StreamCallbacks
import app.detail.StreamCategorySelectedListener
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import com.player.win4kplayer.R
import data.StreamDatabase
import utils.AppUtils

/** Categories of one stream type ("live", "movie", "series") and the streams of the chosen one. */
class StreamActivity : BaseActivity() {
    var streamType: String? = null
    var streamAdapter: TextAdapter<StreamDataModel>? = null
    private var selectedCategory: CategoryModel? = null
    /**
     * Kept in a field so onDestroy removes the same lambda instance that was added. Only a clear
     * of this screen's type triggers a reload.
     */
    private val onDataCleared: (String?) -> Unit = { if (it == streamType) load() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream)
        streamType = intent.getStringExtra("type")
        title = streamType
        val callbacks = StreamCallbacks(this, this)
        streamAdapter = TextAdapter(ArrayList(), { it.name },
            { stream, _ -> callbacks.onStreamsLoaded(stream, selectedCategory, ArrayList(streamAdapter!!.items), false) },
            { callbacks.showStreamInfo(it) })
        // Registered before the first load, so the observer also sees the initial list.
        streamAdapter!!.registerAdapterDataObserver(NoDataLayoutObserver(this))
        (findCachedViewById(R.id.rvStreams) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@StreamActivity)
            adapter = streamAdapter
        }
        (findCachedViewById(R.id.rvCategories) as RecyclerView).layoutManager = LinearLayoutManager(this)
        AppUtils.dataClearedListeners.add(onDataCleared)
        load()
    }

    override fun onDestroy() {
        AppUtils.dataClearedListeners.remove(onDataCleared)
        super.onDestroy()
    }

    private fun load() {
        val categories = StreamDatabase(this).getCategories(streamType)
        (findCachedViewById(R.id.rvCategories) as RecyclerView).adapter =
            CategoryAdapter(categories, StreamCategorySelectedListener(this))
        // Reset before choosing, so a reload after a clear never keeps a removed category.
        selectedCategory = null
        val first = categories.firstOrNull()
        // With no categories, showStreams runs with no selection and shows an empty list.
        if (first != null) StreamCategorySelectedListener(this).onCategorySelected(first) else showStreams()
    }

    /**
     * Only records the choice; showStreams reads it.
     */
    fun selectCategory(model: CategoryModel) {
        selectedCategory = model
    }

    fun showStreams() {
        val category = selectedCategory
        // With no category selected, the list is emptied instead of queried.
        streamAdapter?.updateList(if (category == null) ArrayList() else StreamDatabase(this).getStreams(category.categoryId, streamType))
    }
}
