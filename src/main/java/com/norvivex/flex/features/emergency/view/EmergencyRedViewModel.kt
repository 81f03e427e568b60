package com.norvivex.flex.features.emergency.view

import app.callbacks.DispatchCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import logging.logDebug
import download.EventBus
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connection3.ConnectionManager
import emergency2.EmergencyManager
import app.feature3.FeatureWrapper
import io.reactivex.rxkotlin.plusAssign
import app.connect.AppComponentHolder
import app.emergency11.InitLogMessage
import app.emergency11.ObservePresenterAction

/**
 * Exposes connection and synchronisation state as LiveData and polls every two seconds while its
 * lifecycle owner is resumed.
 */
internal class EmergencyRedViewModel(
    private val schedulerProvider: SchedulerProvider,
    connectionManager: ConnectionManager
) : DisposableViewModel(), LifecycleObserver, ConnectionListener {

    val presenterHolder = FeatureWrapper(EmergencyManager::class.java)

    /** The screen's user actions, such as a long press on the status area. */
    val actions = app.emergency11.ActionChannel<Any>()

    val connectionState = MutableLiveData<Boolean>()

    val connectionStateData: MutableLiveData<Boolean> = connectionState

    val pttStatus = MutableLiveData<Boolean>()

    val synchronised = MutableLiveData<Boolean>()

    val pendingFlag = MutableLiveData<Boolean>()

    /** Whether the emergency is shown red; a null state from the manager is passed on as is. */
    val emergencyActive = MutableLiveData<Boolean?>()

    private val pollingDisposables = CompositeDisposable()

    private var pollingStopped: Boolean = false

    init {
        logDebug(InitLogMessage)

        AppComponentHolder.registerObserver(this)

        // Seeds synchronised from the current status, so observers get a value before the first
        // connection change.
        updateSynchronised(connectionManager.status)

        presenterHolder.withFeature(ObservePresenterAction(this))
    }

    override fun onCleared() {
        logDebug { "onCleared" }
        super.onCleared()

        // Pairs with the registration in init.
        AppComponentHolder.unregisterObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        logDebug { "onPause" }
        // Pausing disposes the polling subscription. onResume starts a fresh one, so only one runs
        // at a time.
        pollingDisposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        logDebug { "onResume" }
        pollingStopped = false

        // poll every two seconds while resumed
        pollingDisposables += Observable
                .interval(
                    2L,
                    TimeUnit.SECONDS,
                    schedulerProvider.computationScheduler()
                )
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(DispatchCallback(this, 20))
    }

    override fun onConnectionChanged(info: ConnectionInfo?) {
        updateSynchronised(info)
    }

    /**
     * The PTT timeout result arrived: the preparation overlay goes away, and the PTT status
     * change makes the screen refresh its journal.
     */
    fun resetData() {
        pendingFlag.postValue(false)
        pttStatus.postValue(true)
    }

    /**
     * A completed cancel (the emergency is kept) puts the PTT on the red screen.
     */
    fun setEvents(completed: Boolean) {
        connectionState.postValue(completed)
    }

    fun updateSynchronised(info: ConnectionInfo?) {
        // Only the Synchronised state counts. A null info also yields false.
        synchronised.value = info?.state == ConnectionInfo.ConnectionState.Synchronised
    }
}
