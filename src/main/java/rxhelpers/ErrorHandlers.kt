package rxhelpers

import io.reactivex.Observable
import io.reactivex.functions.Function

object ErrorHandlers {

    /**
     * Replaces a failed stream by one that completes without a value.
     */
    @JvmField
    val EMPTY_OBSERVABLE: Function<Throwable, Observable<Nothing>> = Function { Observable.empty() }
}
