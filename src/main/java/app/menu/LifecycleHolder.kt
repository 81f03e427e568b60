package app.menu

import it.l_2
import it.p_2

open class LifecycleHolder {
    val disposables: lt.a_2 = lt.a_2()
    var lifecycleSubject: gu.b_2<Boolean> = gu.b_2<Boolean>()

    /**
     * Streams built with StateTakeUntil end as soon as true is emitted here.
     */
    fun stop() {
        this.lifecycleSubject.onNext(true)
        this.disposables.d()
    }

    inner class StateTakeUntil<T> : LifecycleTransformer<T?> {
        override fun a(upstream: l_2<T?>): p_2<T?> {
            return upstream.takeUntil(this@LifecycleHolder.lifecycleSubject)
        }
    }
}
