package app.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Sources a stream switches to on error, so the error ends it quietly instead of reaching the
 * subscriber.
 */
object ErrorFallbacks {

    /** Completes at once without emitting. */
    @JvmField
    val EMPTY: ObservableSource<Nothing> = Observable.empty()
}
