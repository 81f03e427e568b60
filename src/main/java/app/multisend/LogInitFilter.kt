/*
 * Lazily builds a log message naming the filter text and the sort order when invoked.
 */
package app.multisend

import beacon.presenter.AccountSettings

internal class LogInitFilter(private val filter: String, private val sortType: AccountSettings.SortOrder) : Function0<Any>{

    override fun invoke(): Any = "init filter $filter $sortType"
}
