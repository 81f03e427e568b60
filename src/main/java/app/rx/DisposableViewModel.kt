package app.rx

import androidx.lifecycle.a0_2
import app.rx.disposables.a_2
import app.rx.disposables.b_2

/**
 * Subscriptions added here are held in one container and released together when c() runs.
 */
abstract class DisposableViewModel: a0_2() {

    private val disposables = a_2()

    public override fun c() {
        disposables.dispose()
    }

    protected fun getDisposableCount() = disposables.f()

    protected fun addDisposable(disposable: b_2) {
        disposables.b(disposable)
    }
}
