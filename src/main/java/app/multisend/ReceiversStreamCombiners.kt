package app.multisend

import beacon.presenter.AccountSettings.SortOrder
import io.reactivex.functions.BiFunction

/**
 * Combiners of the receivers screen's streams.
 */
object ReceiversStreamCombiners {
    /**
     * Pairs the latest search text with the latest sort order, the search text first.
     */
    @JvmField
    val combineSearchAndSort = BiFunction<Any, SortOrder, Pair<String, SortOrder>> { searchText, sort -> Pair(searchText as String, sort) }
}
