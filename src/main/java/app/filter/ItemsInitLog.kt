/*
 * Builds the log text reporting only the size of the filtered list.
 */
package app.filter

import app.selection2.ListEntry

class ItemsInitLog(private val items: List<ListEntry>): () -> String {
	override fun invoke() = "init items.size=" + items.size
}
