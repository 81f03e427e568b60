package app.menu

import it.l_2
import it.p_2

open class LifecycleHost : Lifecycle {
    private val dispose = lt.a_2()
    var lifecycleSubject: gu.a_2<Boolean> = gu.a_2<Boolean>()
    open var disposer: lt.b_2
        get() = this.dispose
        set(disposable) {
            this.dispose.b(disposable)
        }

    override fun init() {
    }

    /**
     * Emitting true ends every stream built with bindToLifecycle before the held subscriptions are
     * disposed.
     */
    override fun stop() {
        this.lifecycleSubject.onNext(true)
        this.lifecycleSubject.onComplete()
        this.dispose.dispose()
    }

    open fun <T> bindToLifecycle(): LifecycleTransformer<T?> {
        return SubjectTakeUntil<T?>()
    }

    /**
     * The subject is read when the transformer is applied, so replacing lifecycleSubject later
     * does not affect streams already bound.
     */
    inner class SubjectTakeUntil<T> : LifecycleTransformer<T?> {
        override fun a(upstream: l_2<T?>): p_2<T?> {
            return upstream.takeUntil(this@LifecycleHost.lifecycleSubject)
        }
    }
}
