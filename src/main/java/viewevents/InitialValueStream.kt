package viewevents

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * A stream of a view's values that first emits the value the view holds at subscription, then
 * every change.
 */
abstract class InitialValueStream<T : Any> : Observable<T>() {

    protected abstract fun getInitialValue(): T

    protected abstract fun subscribeListener(observer: Observer<in T>)

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(getInitialValue())
    }

    /**
     * The same changes without the value held at subscription.
     */
    fun WithoutInitialValue(): Observable<T> = ChangesOnly()

    private inner class ChangesOnly : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            subscribeListener(observer)
        }
    }
}
