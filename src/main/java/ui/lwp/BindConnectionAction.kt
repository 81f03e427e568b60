/*
 * Binds an ElroLioFragment to the feature's worker. It registers the worker with
 * AppComponentHolder, combines user properties, call count, the sync flag and an error source, and
 * delivers the result on the main thread through DispatchingCallback. The subscription is kept in
 * the worker's disposables.
 */
package ui.lwp

import app.call.flow.LevelLocationJoiner
import app.connect.AppComponentHolder
import app.base.SyncAwareViewModel
import app.emergency7.ErrorDispatcher
import app.errors.DispatchingCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import elrolio.ElroLioFragment as LwpFeature

class BindConnectionAction(private val fragment: ElroLioFragment): (LwpFeature) -> Unit {
    override fun invoke(feature: LwpFeature) = with(feature.worker) {
        Logger2.debug("a", "bindView")
        AppComponentHolder.registerObserver(this)
        disposables.add(
            Observable.combineLatest(
                eventBus.observeUserProperties(),
                eventBus.observeCallCount(),
                syncedSubject,
                ErrorDispatcher.variant12
            )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindView(fragment))
                .subscribe(
                    DispatchingCallback(fragment, 2),
                    app.errors.ErrorConsumers
                )
        )
        // Emitted after subscribing so that the current sync flag reaches the combined stream,
        // which stays silent until every source has emitted once.
        syncedSubject.onNext(SyncAwareViewModel.isSynced(AppComponentHolder.instance))
    }

}
