/*
 * Keeps per-channel and per-user listening modes in two BehaviorSubjects that start empty. The
 * getters look up those cached lists and fall back to NONE. mutedFlow and listeningFlow each read
 * a store once on the IO scheduler and hand the result to a callback bound to one subject.
 * setListening and setMuted write to a store on the IO scheduler and run a dispatch callback on
 * completion. Each write observer is kept in disposables. The constructor also subscribes to
 * connection status mapped through ResultMapper.IS_LOGOUT.
 */
package app.rx.handlers

import android.annotation.SuppressLint

import app.actions2.ActionDispatcher
import app.actions2.RxHandler
import app.callbacks3.CallbackAdapter
import unnamed.SelectorHandler
import unnamed.TaggedLambda
import app.connection3.ConnectionManager
import app.callbacks2.DispatchRunnable
import app.call.flow.SwitchingCallback
import app.callbacks4.SwitchFunction
import app.gateway2.ResultMapper
import app.rx.SchedulerProvider
import app.listening2.ListeningGroupsProvider
import listening2.ListeningMode
import listening2.ListeningStore
import app.channel2.ChannelStateProvider
import app.channel2.ChannelStateSource

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import logging.logDebug
import io.reactivex.rxkotlin.plusAssign

/**
 * The lint check for ignored results is suppressed because the subscription made in init is not
 * stored.
 */
@SuppressLint("CheckResult")
internal class ListeningManager(@JvmField internal val channelsListeningSource: ListeningGroupsProvider,
                                private val channelsListeningStore: ChannelStateSource,
                                private val usersListeningStore: ChannelStateProvider,
                                connectionManager: ConnectionManager,
                                private val schedulerProvider: SchedulerProvider) : ListeningStore {

    /**
     * getStateOf and getMuted read this. The empty default keeps their !! from failing before any
     * flow has run.
     */
    @JvmField internal val userStates = io.reactivex.subjects.BehaviorSubject.createDefault<List<Pair<Int, ListeningMode>>>(emptyList())
    /**
     * getState and getListening read this, and mutedFlow's success callback is bound to it.
     */
    @JvmField internal val channelStates = io.reactivex.subjects.BehaviorSubject.createDefault<List<Pair<Int, ListeningMode>>>(emptyList())

    @JvmField internal val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Only changes of the mapped logout value pass distinctUntilChanged. Repeated statuses with
     * the same result do not reach the filter and callback.
     */
    init {
        connectionManager.observeStatus()
                .map(ResultMapper.IS_LOGOUT)
                .distinctUntilChanged()
                .filter(RxHandler.EXCEPTION_LOG)
                .subscribe(CallbackAdapter(this, 5), ActionDispatcher.UNCAUGHT_LOGGER_13)
    }

    /**
     * Writes through channelsListeningStore, keyed by channel ID.
     */
    override fun setListening(channelId: Int, state: ListeningMode) {
        logDebug {
            "setChannelListening: channelId=$channelId, state=$state"
        }
        // observer takes the error handler first, then the completion action
        val observer = io.reactivex.internal.observers.CallbackCompletableObserver(SelectorHandler.ERROR_REPORTER_13, EmptyAction.EMPTY_PRIMARY)
        // doOnComplete runs the dispatch callback before the observer's own completion action. An
        // error skips it and goes to the error handler.
        channelsListeningStore.setChannelState(channelId, state).subscribeOn(schedulerProvider.ioScheduler()).doOnComplete(DispatchRunnable(this, 1)).subscribe(observer)
        // The observer is a Disposable, so clearing the container cancels a write that is still
        // pending.
        disposables += observer
    }

    /**
     * Follows the same pattern as setListening but writes through usersListeningStore, keyed by
     * the given ID.
     */
    override fun setMuted(userId: Int, state: ListeningMode) {
        logDebug {
            "setUserListening: userId=$userId, state=$state"
        }
        val observer = io.reactivex.internal.observers.CallbackCompletableObserver(SwitchFunction.ON_ERROR, EmptyAction.EMPTY_SECONDARY)
        usersListeningStore.setChannelState(userId, state).subscribeOn(schedulerProvider.ioScheduler()).doOnComplete(DispatchAction(this, 0)).subscribe(observer)
        disposables += observer
    }

    override fun getState(id: Int): ListeningMode {
        // The first pair with a matching ID wins, so duplicates after it are ignored. For example,
        // with [(3, m)], getState(3) gives m and getState(4) gives NONE.
        return channelStates.value!!.find { id == it.first }?.second ?: ListeningMode.NONE
    }

    override fun listeningFlow(): Single<List<Pair<Int, ListeningMode>>> {
        // first(emptyList()) takes the first emission, or an empty list if the source completes
        // without one. doOnSuccess runs before subscribers receive the list.
        return usersListeningStore.getChannelStates().first(emptyList()).subscribeOn(schedulerProvider.ioScheduler()).doOnSuccess(TaggedLambda(userStates, 6))
    }

    override fun getStateOf(id: Int): ListeningMode {
        // This is the same lookup as getState, but over userStates.
        return userStates.value!!.find { id == it.first }?.second ?: ListeningMode.NONE
    }

    override fun mutedFlow(): Single<List<Pair<Int, ListeningMode>>> {
        // switchMap drops the inner observable for an older list when a newer list arrives. The
        // first inner result, or an empty list, ends the Single.
        return channelsListeningStore.getChannelStates()
                .switchMap(SwitchingCallback(this, 4) as Function<List<Pair<Int, ListeningMode>>, Observable<List<Pair<Int, ListeningMode>>>>)
                .first(emptyList())
                .subscribeOn(schedulerProvider.ioScheduler())
                .doOnSuccess(TaggedLambda(channelStates, 6))
    }

    /**
     * Returns the cached list as it stands. It stays empty until mutedFlow's callback has run.
     */
    override fun getListening(): List<Pair<Int, ListeningMode>> = channelStates.value!!

    override fun getMuted(): List<Pair<Int, ListeningMode>> = userStates.value!!

}
