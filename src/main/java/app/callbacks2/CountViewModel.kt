/*
 * Exposes actions and a count as LiveData for the UI, filling them from two subscriptions made at
 * construction, one on feature changes and one on drawer state, each with its own error handler
 * and registered through addDisposable.
 */
package app.callbacks2

import androidx.lifecycle.MutableLiveData
import app.callbacks4.DispatchingConsumer
import app.callbacks4.GatewayHandler
import app.drawer.MainDrawerState
import app.features3.FeatureManager
import app.feature3.IAction
import app.rx.DisposableViewModel
import io.reactivex.Observable
import logging.log
import unnamed.SwitchCallbacks
import unnamed.TaggedLambda

class CountViewModel(
	featureManager: FeatureManager,
    stateObservable: Observable<MainDrawerState>
) :
	DisposableViewModel() {

	/**
	 * A set rather than a list, so adding an equal action twice keeps one entry.
	 */
	val pinnedActions: HashSet<IAction> = HashSet()

	val actionsLiveData = MutableLiveData<List<IAction>>()

	val countLiveData: MutableLiveData<Int> = MutableLiveData()

	init {
		addDisposable(
			featureManager.observeFeatureChanges().subscribe(
				PanelActionsConsumer(this),
				SwitchCallbacks.COUNT_FEATURES_ERROR
			)
		)

		addDisposable(
			stateObservable.subscribe(
                DispatchingConsumer(this, 6),
				GatewayHandler.COUNT_STATE_ERROR
			)
		)
	}

	override fun onCleared() {
        // Logs before the parent's cleanup runs.
        log(CountViewModelClearedLog)
		super.onCleared()
	}

    object CountViewModelClearedLog : () -> String {
        override fun invoke(): String = "onCleared"
    }
}
