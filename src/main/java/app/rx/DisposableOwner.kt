/*
 * Collects subscriptions in one CompositeDisposable: assigning to disposer adds a subscription,
 * and reading it returns the composite. clear disposes what it holds and stays usable, while
 * dispose ends it for good.
 */
package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableOwner {

    private val dispose = CompositeDisposable()

    fun clear() {
        dispose.clear()
    }

    fun dispose() {
        dispose.dispose()
    }

    protected var disposer: Disposable
        get() {
            return dispose
        }
        set(value) {
            dispose.add(value)
        }
}
