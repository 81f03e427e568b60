/*
 * Redraws the adapter's rows when the result is true, and calls onRefreshStarted while the full
 * issue list is empty.
 */
package app.issues

import observers.ResultObserver

class IssueLoadCallback(private val adapter: IssueAdapter) : ResultObserver() {

    override fun onResult(data: Any?) {
        if (data as Boolean) {
            adapter.notifyDataSetChanged()
        }
        if (adapter.issues.isEmpty()) adapter.callback.onRefreshStarted()
    }

    override fun onError(throwable: Throwable) {
    }
}
