/*
 * Builds the log text naming the filter text and sort order.
 */
package app.filter

import beacon.presenter.AccountSettings

class FilterInitLog(private val filterText: String, private val filterType: AccountSettings.SortOrder): () -> String {
	override fun invoke() = "init filter $filterText $filterType"
}
