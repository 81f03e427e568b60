/*
 * Builds the log text for the sorted flag; null prints "null".
 */
package app.filter

class SortedInitLog(private val sorted: Boolean?): () -> String {
	override fun invoke() = "init sorted=" + sorted
}
