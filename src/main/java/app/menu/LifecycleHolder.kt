/*
 * Ties Rx streams to a resettable lifecycle: stop signals every stream wrapped in StateTakeUntil
 * to end and clears the shared disposables.
 */
package app.menu

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class LifecycleHolder {
    val disposables: CompositeDisposable = CompositeDisposable()
    var lifecycleSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * clear leaves the composite usable, so a holder can be stopped and reused. Because
     * PublishSubject does not replay, only streams subscribed before stop are ended.
     */
    fun stop() {
        this.lifecycleSubject.onNext(true)
        this.disposables.clear()
    }

    inner class StateTakeUntil<T> : LifecycleTransformer<T?> {
        override fun apply(upstream: Observable<T?>): ObservableSource<T?> {
            return upstream.takeUntil(this@LifecycleHolder.lifecycleSubject)
        }
    }
}
