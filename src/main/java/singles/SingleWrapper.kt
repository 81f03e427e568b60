package singles

import io.reactivex.Single
import io.reactivex.SingleObserver

/** Hides the source single behind a plain Single. */
class SingleWrapper<T>(private val source: Single<T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) {
        source.subscribe(observer)
    }
}
