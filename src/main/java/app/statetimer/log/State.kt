/*
 * A state that dispatches each incoming event to a handler registered for that event's exact
 * runtime class. Events with no matching handler are ignored. timeout adds a restartable timer
 * that matching events push back. onSet listeners are kept here and invoked by the state machine
 * each time this state becomes current.
 */
package app.statetimer.log

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.menu.LifecycleHost
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

abstract class State(
    private val timerScheduler: Scheduler
            = Schedulers.computation() )
    : LifecycleHost()
{
    /**
     * Only one handler is kept per event class, and a subclass of a registered class does not
     * match it.
     */
    private val map = ConcurrentHashMap<KClass<out StateEvent>, ((Any) -> Unit)>()
    @JvmField internal val onSetListeners = CopyOnWriteArrayList<()->Unit>()

    companion object
    {
        @JvmStatic
        private fun timeoutCallback(onTimeout: (() -> Unit)?, timeoutValue: Long?) {
            onTimeout?.invoke()
        }
        @JvmStatic
        private fun timerFor(unit: TimeUnit, state: State, it: Long): ObservableSource<Long> {
            return Observable.timer(it, unit, state.timerScheduler)
        }
    }

    fun <T:StateEvent>timeout(
        duration: Long,
        timeUnit: TimeUnit,
        event: KClass<T>,
        consumer: ((T) -> Unit)? = null,
        onTimeout: (() -> Unit)? = null)
    {
        // The initial value starts the timer at once. Each matching event re-emits, and switchMap
        // drops the running timer. With a duration of 5 s and an event at 3 s, onTimeout runs at 8
        // s.
        val timer = BehaviorSubject.createDefault<Long>(duration)
        // each matching event restarts the timer
        this@State.event(event) {
            timer.onNext(duration)
            consumer?.invoke(it)
        }
        val disposable = timer
            .switchMap{it-> State.timerFor(timeUnit,this, it)}
            .doOnNext{ timeoutValue-> State.timeoutCallback(onTimeout, timeoutValue) }
            .subscribe()
        disposer = disposable
    }

    /**
     * Replaces any earlier handler for this class and returns it, or returns null if there was
     * none.
     */
    fun <T:StateEvent> event(clazz: KClass<T>, consumer: (T) -> Unit): ((Any) -> Unit)? = map.put(clazz, consumer as (Any) -> Unit)


    fun <T:StateEvent> fire(event: T)
    {
        val listener = map[event::class]
        if (null != listener)
            listener.invoke(event)
    }

    fun onSet(set: () -> Unit): Boolean = onSetListeners.add(set)
}
