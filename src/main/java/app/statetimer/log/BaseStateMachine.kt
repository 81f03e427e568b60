/*
 * A state machine whose current state lives in a BehaviorSubject. Events passed to fire go onto a
 * PublishSubject and are handed, on eventsScheduler, to whatever state is current at delivery
 * time. Setting a state first cancels any pending timer, then calls stop() on the previous state,
 * then emits the new state, whose onSet listeners run on statesScheduler. executeNext schedules a
 * delayed transition, executePendingNow fires it early, and stop tears down the timer and both
 * subscriptions.
 */
package app.statetimer.log

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import logging.Logger2

abstract class BaseStateMachine(
    statesScheduler: Scheduler,
    eventsScheduler: Scheduler,
    private val timerScheduler: Scheduler
): StateMachine
{
    // Until a state is set, each read builds a fresh InitialState, so two reads return different
    // objects.
    override var state: State
        get() { return this.stateSubject.value?:this.InitialState() }
        set(newState)
        {
            Logger2.trace(tag,"state <- state=${newState.javaClass.simpleName} currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}")
            logTag?.let{Logger2.log(it, "SM state ${state.javaClass.simpleName} -> ${newState.javaClass.simpleName} set ${System.identityHashCode(this)}")}
            // The pending executeNext timer is cancelled before the new state is emitted, so a
            // timer set up under the old state cannot overwrite this change later.
            stateDisposable?.dispose()
            stateSubject.value?.stop()
            // Emitting here also schedules the new state's onSet listeners through the
            // subscription made in init, so they run on statesScheduler after this setter returns,
            // not inside it.
            stateSubject.onNext(newState)
            Logger2.trace(tag,"state -> state=${newState.javaClass.simpleName} currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}" )
        }
    var logTag:String?=null
    // Holds the timer from the latest executeNext. It is replaced by each executeNext and disposed
    // by every state change and by stop.
    var stateDisposable: Disposable? = null

    val eventSubject = PublishSubject.create<StateEvent>()
    val stateSubject = BehaviorSubject.create<State>()
    val disposables = CompositeDisposable()
    override val currentStateObservable:Observable<State>
        get() = states
    val states = stateSubject
    internal val tag = "StateMachine"
    // Hot subject merged into each executeNext timer. A value pushed while no timer is pending is
    // simply lost.
    val timerEvents = PublishSubject.create<Long>()

    init
    {
        Logger2.trace(tag,"init <- currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}")
        // The state is read at delivery, so an event fired just before a transition can reach the
        // new state instead of the old one.
        disposables.add(eventSubject
            .observeOn(eventsScheduler)
            .subscribe { state.fire(it) })

        // notifies the onSet listeners of each newly set state
        disposables.add(
            states
                .observeOn(statesScheduler)
                .subscribe({ newState -> newState.onSetListeners.forEach { listener -> listener() } }, { it.printStackTrace() }))
        Logger2.trace(tag,"init -> currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}" )
    }

    // It registers no handlers, so events fired before the first state is set are dropped.
    internal inner class InitialState : State()

    override fun fire(event: StateEvent)
    {
        Logger2.trace(tag,"fire <- Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)}")
        logTag?.let{Logger2.log(it, "SM Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)} ")}
        eventSubject.onNext(event)
        Logger2.trace(tag,"fire -> Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)}")
    }

    /**
     * Sets state once the delay has passed, unless the machine moves to another state first: the
     * timer is held as the current state's disposable, so any state change cancels it.
     * executePendingNow ends the wait early.
     */
    fun executeNext(state: State, time: Long, unit: TimeUnit)
    {
        val timeMillis = unit.toMillis(time)
        Logger2.verbose(tag, StateTimerChangeLogger(state, timeMillis, this)().toString())
        stateDisposable?.dispose()
        // take(1) ends the wait at whichever comes first, the timer or executePendingNow. For
        // example, a 5-second timer with executePendingNow called at 2 s sets the state at 2 s and
        // never again.
        stateDisposable = Observable.timer(time, unit, timerScheduler)
            .mergeWith(timerEvents)
            .take(1)
            .subscribe { eventId ->
                Logger2.verbose(tag, StateTimerSubscribeInLogger(eventId, state, timeMillis, this)().toString())
                this.state = state
                Logger2.verbose(tag, StateTimerSubscribeOutLogger(eventId, state, timeMillis, this)().toString())
            }
        Logger2.verbose(tag, StateTimerChangeOutLogger(state, timeMillis, this)().toString())
    }

    /**
     * Fires a pending executeNext timer at once. Without one pending, nothing happens.
     */
    fun executePendingNow()
    {
        Logger2.verbose(tag, ExecutePendingStartTag())
        timerEvents.onNext(0L)
        Logger2.verbose(tag, ExecutePendingEndTag())
    }

    /**
     * Cancels a pending timer and the machine's own subscriptions; events fired afterwards are no
     * longer delivered.
     */
    fun stop()
    {
        Logger2.verbose(tag, StopInLogger(this)().toString())
        logTag?.let { Logger2.info(it, "stop() called") }
        stateDisposable?.dispose()
        // A disposed CompositeDisposable stays disposed, so this machine cannot resume delivering
        // events or onSet calls.
        disposables.dispose()
        Logger2.verbose(tag, StopOutLogger(this)().toString())
    }

}
