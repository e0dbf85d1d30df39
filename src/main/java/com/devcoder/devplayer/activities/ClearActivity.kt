/*
 * Lists the clear options from the clear_labels resource. A tap opens a yes/no dialog whose
 * buttons are routed to a FavouriteDeleteTask built for the tapped option.
 */
package com.devcoder.devplayer.activities

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import app.detail.FavouriteDeleteTask
import com.player.win4kplayer.R
import options.ClearOption

/** Clears a stream type's streams (ids 0 to 2) or its favourites (ids 4 to 6), after a confirm. */
class ClearActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        val labels = resources.getStringArray(R.array.clear_labels)
        val types = listOf("live", "movie", "series")
        // Label i is paired with id i, so the labels must follow this order. The stream type is id
        // % 4: 0 gives live, 5 gives movie and 6 gives series.
        val options = listOf(0, 1, 2, 4, 5, 6).mapIndexed { i, id -> ClearOption(id, labels[i], types[id % 4]) }
        val list = findCachedViewById(R.id.list) as ListView
        // Row positions index the six options, so the labels array is expected to hold exactly six
        // entries.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)
        list.setOnItemClickListener { _, _, position, _ ->
            val option = options[position]
            // A new task is built per tap, so confirming always acts on the row that was tapped.
            val callback = FavouriteDeleteTask(option, this)
            AlertDialog.Builder(this).setTitle(option.label).setMessage(R.string.clear_confirm)
                .setPositiveButton(R.string.yes) { _, _ -> callback.onConfirm() }
                .setNegativeButton(R.string.no) { _, _ -> callback.onCancel() }
                .show()
        }
    }
}
