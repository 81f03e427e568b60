/*
 * Holds the shortcut actions and the selected action as LiveData, fed by two subscriptions opened
 * at construction, one on feature changes and one on drawer state, each with its own error handler
 * and passed to addDisposable.
 */
package app.callbacks2

import androidx.lifecycle.MutableLiveData
import app.feature3.IAction
import app.drawer.MainDrawerState
import app.features3.FeatureManager
import app.rx.DisposableViewModel
import adapter2.DispatchAdapter
import io.reactivex.Observable
import logging.log
import unnamed.ActionDispatcher
import unnamed.SwitchDispatcher2

class ShortcutsViewModel(
    featureManager: FeatureManager, stateObservable: Observable<MainDrawerState>
) :
    DisposableViewModel() {
    val pinnedActions: HashSet<IAction> = HashSet()

    val actionsLiveData: MutableLiveData<List<IAction>> = MutableLiveData()

    val selectedActionLiveData: MutableLiveData<IAction> = MutableLiveData()

    init {
        addDisposable(
            featureManager.observeFeatureChanges().subscribe(
                SwitchDispatcher2(this, 6),
                app.callbacks4.DispatchAdapter.SHORTCUTS_FEATURES_ERROR
            )
        )

        addDisposable(
            stateObservable.subscribe(
                DispatchAdapter(this, 6),
                ActionDispatcher.SHORTCUTS_STATE_ERROR
            )
        )
    }

    override fun onCleared() {
        log(ShortcutsViewModelClearedLog)
        super.onCleared()
    }

    object ShortcutsViewModelClearedLog : () -> String {
        override fun invoke(): String = "onCleared"
    }
}
