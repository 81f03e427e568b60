/*
 * Reloads the current channel's items with loadUnreadItems(false), then sends one value, after a
 * one-second delay, into a ViewSubscriber for the fragment. The subscription is kept in the
 * presenter's disposables.
 */
package app.circleanim

import app.callbacks7.ViewSubscriber
import app.history.ChannelController
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class DelayedRefresh(private val fragment: HistoryFragment) : (ChannelController) -> Unit {
    override fun invoke(historyController: ChannelController) {
        val historyListPresenter = historyController.manager.getCurrentChannel()!!
        historyListPresenter.loadUnreadItems(false)
        val historyListPresenter2 = historyController.manager.getCurrentChannel()!!
        val view = fragment
        // The stream is composed with bindView for this fragment before the delay is applied.
        historyListPresenter2.disposables.add(
            Observable.just(1)
            .compose(historyListPresenter2.bindView<Any>(view))
            .delay(1, TimeUnit.SECONDS)
            .subscribe(ViewSubscriber(historyListPresenter2, view, 0)))
    }
}
