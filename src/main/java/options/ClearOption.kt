/*
 * One entry: an id, a label and a stream type that may be null.
 */
package options

class ClearOption(val id: Int, val label: String, val streamType: String?)
