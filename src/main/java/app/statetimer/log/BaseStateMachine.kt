package app.statetimer.log

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.Logger2

abstract class BaseStateMachine(
    statesScheduler: Scheduler,
    eventsScheduler: Scheduler,
    private val timerScheduler: Scheduler
): StateMachine
{
    override var state: State
        get() { return this.stateSubject.value?:this.InitialState() }
        set(newState)
        {
            Logger2.trace(tag,"state <- state=${newState.javaClass.simpleName} currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}")
            logTag?.let{Logger2.log(it, "SM state ${state.javaClass.simpleName} -> ${newState.javaClass.simpleName} set ${System.identityHashCode(this)}")}
            // The outgoing state's disposable and the state itself are stopped before the new
            // state is emitted.
            stateDisposable?.dispose()
            stateSubject.value?.stop()
            stateSubject.onNext(newState)
            Logger2.trace(tag,"state -> state=${newState.javaClass.simpleName} currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}" )
        }
    var logTag:String?=null
    var stateDisposable: Disposable? = null

    val eventSubject = PublishSubject.create<StateEvent>()
    val stateSubject = BehaviorSubject.create<State>()
    val disposables = CompositeDisposable()
    override val currentStateObservable:Observable<State>
        get() = states
    val states = stateSubject
    internal val tag = "StateMachine"
    val timerEvents = PublishSubject.create<Long>()

    init
    {
        // No state has been emitted yet, so this reads a throwaway InitialState.
        Logger2.trace(tag,"init <- currentState=${state.javaClass.simpleName} set ${System.identityHashCode(this)}")
        // Events reach whichever state is current when they run on eventsScheduler, not the state
        // current at fire time.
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

    // Has no handlers, so events handled before any state is set are ignored.
    internal inner class InitialState : State()

    override fun fire(event: StateEvent)
    {
        Logger2.trace(tag,"fire <- Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)}")
        logTag?.let{Logger2.log(it, "SM Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)} ")}
        /**
         * Delivery is asynchronous, so the state logged here may differ from the one that handles
         * the event.
         */
        eventSubject.onNext(event)
        Logger2.trace(tag,"fire -> Event ${event.javaClass.simpleName} called for state ${stateSubject.value?.javaClass?.simpleName} ${System.identityHashCode(this)}")
    }

}
