/*
 * Holds the receiver-selection state and drives it from two inputs: the search query typed by the
 * user and the channel-list sort order for the current user. In init, the debounced query and the
 * distinct sort order are combined, and each pair goes through switchMap, so a newer query or
 * order drops the previous inner stream. The results are handed to SwitchDispatcher on the main
 * scheduler. The sort order is also mapped into sortedLiveData for the sort icon, and a preference
 * listener pushes a new order whenever the user's sort key changes. The listener is registered in
 * init and removed in onCleared, so the two must stay paired.
 */
package app.multisend

import io.reactivex.subjects.BehaviorSubject

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.actions2.ActionDispatcher
import app.actions2.RxHandler
import app.async.UserConfigUseCase
import app.beacon3.BeaconStateMapper
import app.callbacks4.DispatchCallback
import app.callbacks3.CallbackAdapter
import app.callbacks4.SwitchFunction
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.connect.instanceOf
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import app.selection2.ListEntry
import app.selection2.SelectableBase
import app.sse.RxMappers
import app.users2.UserManager
import beacon.presenter.AccountSettings
import beacon.presenter.AccountSettings.SortOrder
import logging.logEvent
import logging.logInfo
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import unnamed.SwitchDispatcher
import unnamed.SwitchDispatcher2

class ReceiversViewModel(
    private val settings: AccountSettings,
    private val schedulerProvider: SchedulerProvider,
    private val currentUserConfigUpdate: UserConfigUseCase,
) : DisposableViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both are resolved once, at construction; configStore is needed by the sortTypeSubject
     * initializer below.
     */
    val repository = instanceOf<ChannelManager>()
    val configStore = instanceOf<UserManager>()

    // region LiveData
    val receivers = MutableLiveData<List<ListEntry>>()
    /**
     * This is a read-only view of receivers, so observers cannot post values themselves.
     */
    val receiversLiveData: LiveData<List<ListEntry>> = receivers
    val sortedLiveData = MutableLiveData<Boolean>()
    val sortedLiveDataAlias: LiveData<Boolean> = sortedLiveData
    // endregion

    // region Subjects
    val querySubject = BehaviorSubject.createDefault("")
    /**
     * It is seeded with the stored order for the current user. This works only because property
     * initializers run top to bottom and configStore is declared above.
     */
    val sortTypeSubject = BehaviorSubject.createDefault(settings.channelListSortOrder(configStore.getCurrentUser().userId))
    // endregion
    val closeEvent = MutableLiveData<Boolean>()

    init {
        logEvent { "init" }
        // The query must stay unchanged for 400 ms on the computation scheduler, then it is mapped
        // and repeats are dropped. For example, typing a then ab within 400 ms emits only ab, and
        // a value equal to the last emitted one emits nothing.
        val debounce = querySubject
            .debounce(400L, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler())
            .map(BeaconStateMapper.trimmedString)
            .distinctUntilChanged()
        // This keeps a preference rewrite with the same order from restarting the search stream.
        val distinctSortTypes = sortTypeSubject.distinctUntilChanged()
        // combineLatest waits for both sources, so the first pair appears only after the initial
        // empty query clears the 400 ms debounce. The subscription is kept in disposables.
        Observable.combineLatest(
            debounce,
            distinctSortTypes,
            ReceiversStreamCombiners.combineSearchAndSort
        )
            .switchMap(SwitchDispatcher2(this, 10) as io.reactivex.functions.Function<Pair<String, SortOrder>, Observable<Any>>)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(SwitchDispatcher(this, 19), SwitchFunction.ERROR_HANDLER)
            .let { disposables.add(it) }

        // The order is mapped by mapper7 and cast to Boolean for the sort icon. Nothing filters
        // duplicates here, so every order pushed into the subject, repeats included, reaches
        // sortedLiveData.
        sortTypeSubject.map(RxMappers.mapper7)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe({ sortedLiveData.value = it as Boolean }, RxHandler.NETWORK_ERROR)
            .let { disposables.add(it) }

        // This registration is undone in onCleared; both calls must use the same default
        // preferences instance.
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext())
            .registerOnSharedPreferenceChangeListener(this)

        // It requests the allow_msg user config. The result goes to CallbackAdapter and errors go
        // to UNCAUGHT_LOGGER_26.
        currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("allow_msg"))
            .subscribe(CallbackAdapter(this, 14), ActionDispatcher.UNCAUGHT_LOGGER_26)
            .let { disposables.add(it) }
    }


    /**
     * Unregistering here stops preference changes from reaching a cleared ViewModel.
     */
    override fun onCleared() {
        logInfo { "onCleared" }
        super.onCleared()
        PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext())
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Kotlin's sorts are stable, so equal names or indices keep their input order, and DEFAULT
     * behaves exactly like AZ_ASC.
     */
    fun sortReceivers(
        receivers: List<SelectableBase>,
        sortType: SortOrder
    ): List<SelectableBase> =
        when (sortType) {
            SortOrder.DEFAULT, SortOrder.AZ_ASC -> receivers.sortedBy { it.name }

            // With names b, a, c, this returns c, b, a.
            SortOrder.AZ_DESC -> receivers.sortedByDescending { it.name }

            // With indices 3, 1, 2, this returns 1, 2, 3; ID_DESC below returns 3, 2, 1.
            SortOrder.ID_ASC -> receivers.sortedBy { it.index }

            SortOrder.ID_DESC -> receivers.sortedByDescending { it.index }
        }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the current user's sort key matters, and every other key is ignored. The new order
        // is read back from settings rather than from the passed preferences.
        if (key == settings.channelListSortKey(configStore.getCurrentUser().userId)) {
            logEvent { "onSharedPreferenceChanged" }
            sortTypeSubject.onNext(settings.channelListSortOrder(configStore.getCurrentUser().userId))
        }
    }
}
