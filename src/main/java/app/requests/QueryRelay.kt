package app.requests

import io.reactivex.subjects.PublishSubject

/**
 * Passes the outcome of a query on to its observers; a failure ends resultSubject with an error.
 */
class QueryRelay {
    @JvmField
    val resultSubject: PublishSubject<Any> = PublishSubject.create()
}
