package app.rx

import app.rx.disposables.a_2
import app.rx.disposables.b_2

abstract class DisposableOwner {

    private val dispose = a_2()

    fun clear() {
        dispose.d()
    }

    fun dispose() {
        dispose.dispose()
    }

    /**
     * Reading returns the whole container; assigning adds the value to it rather than replacing
     * anything.
     */
    protected var disposer: b_2
        get() {
            return dispose
        }
        set(value) {
            dispose.b(value)
        }
}
