/*
 * A RecyclerView adapter that binds each item to the platform's one-line text row, with the label
 * function supplying the row text. A click sends the item and its current adapter position to the
 * click handler. A long click goes to the optional handler and is consumed. updateList swaps in a
 * whole new list and redraws every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of one-line text rows; a row's click and long click go to the given handlers. */
open class TextAdapter<T>(
    var items: List<T>,
    private val label: (T) -> String?,
    private val click: (T, Int) -> Unit,
    private val longClick: ((T) -> Unit)? = null
) : RecyclerView.Adapter<TextAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = label(item)
        /**
         * The item is captured when the row is bound, but the position is read only when the click
         * happens.
         */
        holder.text.setOnClickListener { click(item, holder.adapterPosition) }
        /**
         * Returning true consumes the long click. With no handler given, no long-click listener is
         * set at all.
         */
        if (longClick != null) holder.text.setOnLongClickListener { longClick.invoke(item); true }
    }

    override fun getItemCount() = items.size

    fun getCount() = itemCount

    fun updateList(list: List<T>) {
        // The list is replaced by reference rather than copied. The full change notification
        // redraws all rows, even when only one item differs.
        items = list
        notifyDataSetChanged()
    }
}
