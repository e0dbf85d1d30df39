/*
 * Wraps the category and stream tables of DatabaseHelper's shared database. replaceAll swaps in a
 * full import, clearByStreamType drops one type, and the getters read rows back in insertion order
 * by rowid. Columns are read by position, so they depend on the column order in
 * DatabaseHelper.onCreate.
 */
package data

import android.content.ContentValues
import android.content.Context
import com.devcoder.devplayer.models.CategoryModel
import com.devcoder.devplayer.models.StreamDataModel
import java.util.ArrayList

/** Stores and reads the imported categories and streams. */
class StreamDatabase(context: Context) {
    /**
     * Fetched on every use from the shared helper, so DatabaseHelper.init must have run.
     */
    private val db get() = DatabaseHelper.getInstance().writableDatabase
    private val categories = TableHelper.getTableName("category")
    private val streams = TableHelper.getTableName("stream")

    fun clearByStreamType(type: String) {
        // Streams are deleted before categories, as two separate deletes outside any transaction.
        db.delete(streams, "stream_type=?", arrayOf(type))
        db.delete(categories, "type=?", arrayOf(type))
    }

    fun replaceAll(categoryList: List<CategoryModel>, streamList: List<StreamDataModel>) {
        val db = db
        // Everything below is all-or-nothing. If any step throws, endTransaction without
        // setTransactionSuccessful rolls back and the old data stays.
        db.beginTransaction()
        try {
            db.delete(streams, null, null)
            db.delete(categories, null, null)
            for (c in categoryList) {
                db.insert(categories, null, ContentValues().apply {
                    put("category_id", c.categoryId); put("name", c.name); put("type", c.type)
                })
            }
            for (s in streamList) {
                db.insert(streams, null, ContentValues().apply {
                    put("id", s.id); put("name", s.name); put("category_id", s.categoryId)
                    put("stream_type", s.streamType); put("url", s.url); put("stream_icon", s.streamIcon)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getCategories(type: String?): ArrayList<CategoryModel> {
        val list = ArrayList<CategoryModel>()
        // A null type reads every category; otherwise only rows whose type equals it are read.
        val where = if (type == null) null else "type=?"
        db.query(categories, null, where, type?.let { arrayOf(it) }, null, null, "rowid").use {
            while (it.moveToNext()) list.add(CategoryModel(it.getString(0), it.getString(1), it.getString(2)))
        }
        return list
    }

    fun getStreams(category: String?, type: String?): ArrayList<StreamDataModel> {
        val list = ArrayList<StreamDataModel>()
        // Null arguments become empty strings, which match only rows stored with empty text, never
        // NULL columns.
        db.query(streams, null, "category_id=? AND stream_type=?", arrayOf(category ?: "", type ?: ""), null, null, "rowid").use {
            while (it.moveToNext()) list.add(StreamDataModel().apply {
                id = it.getString(0); name = it.getString(1); categoryId = it.getString(2)
                streamType = it.getString(3); url = it.getString(4); streamIcon = it.getString(5)
            })
        }
        return list
    }
}
