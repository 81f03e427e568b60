/*
 * Ties Rx streams to a one-shot lifecycle. Streams pass through bindToLifecycle to end when stop
 * fires. Disposables are handed over by assigning them to disposer, and stop disposes all of them
 * together.
 */
package app.menu

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

open class LifecycleHost : Lifecycle {
    private val dispose = CompositeDisposable()
    var lifecycleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Assigning adds to the composite and does not replace it; reading returns the composite
     * itself.
     */
    open var disposer: Disposable
        get() = this.dispose
        set(disposable) {
            this.dispose.add(disposable)
        }

    override fun init() {
    }

    override fun stop() {
        this.lifecycleSubject.onNext(true)
        this.lifecycleSubject.onComplete()
        // dispose, unlike clear, is final, so a Disposable added through disposer after stop is
        // disposed at once.
        this.dispose.dispose()
    }

    open fun <T> bindToLifecycle(): LifecycleTransformer<T?> {
        return SubjectTakeUntil<T?>()
    }

    inner class SubjectTakeUntil<T> : LifecycleTransformer<T?> {
        override fun apply(upstream: Observable<T?>): ObservableSource<T?> {
            return upstream.takeUntil(this@LifecycleHost.lifecycleSubject)
        }
    }
}
