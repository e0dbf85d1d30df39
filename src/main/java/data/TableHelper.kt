/*
 * Prefixes table names; for example, category gives table_category.
 */
package data

object TableHelper {
    fun getTableName(name: String) = "table_$name"
}
