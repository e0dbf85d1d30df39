/*
 * Creates version 1 of streams.db with three tables named through TableHelper. Keeps one
 * process-wide helper, which init must set before getInstance is called.
 */
package data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's database: categories, streams and favourites. */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, "streams.db", null, 1) {
    var db: SQLiteDatabase? = null

    override fun onCreate(db: SQLiteDatabase) {
        // StreamDatabase reads rows by column index, so this column order (category_id, name,
        // type), and the stream table's order likewise, must not change.
        db.execSQL("CREATE TABLE ${TableHelper.getTableName("category")} (category_id TEXT, name TEXT, type TEXT)")
        db.execSQL("CREATE TABLE ${TableHelper.getTableName("stream")} (id TEXT, name TEXT, category_id TEXT, stream_type TEXT, url TEXT, stream_icon TEXT)")
        db.execSQL("CREATE TABLE ${TableHelper.getTableName("favourite")} (stream_id TEXT, stream_type TEXT, userid TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: DatabaseHelper? = null

        fun init(context: Context) {
            instance = DatabaseHelper(context.applicationContext)
        }

        /**
         * Throws a NullPointerException if init has not run first.
         */
        fun getInstance(): DatabaseHelper = instance!!
    }
}
