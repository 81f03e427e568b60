/*
 * Declares what HistoryFragment provides to callers: its list adapter and host activity, plus
 * snackbar, refresh indicator, scroll-to-top and toast operations.
 */
package app.circleanim

import base.BaseActivity
import app.history.ui.HistoryListAdapter

interface HistoryView {
    val adapter: HistoryListAdapter?

    val activityHost: BaseActivity?

    fun setHistoryAdapter(historyListAdapter: HistoryListAdapter?)

    fun showSnackbar(historyEntryDeleted: Int)

    fun setRefreshing(refreshing: Boolean)

    fun scrollToTop()

    fun showToast(i: Int)
}
