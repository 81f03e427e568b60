package app.requests

import io.reactivex.subjects.PublishSubject

/**
 * Passes the outcome of a request on to its observers; a failure ends resultSubject with an error.
 */
class RequestRelay {
    @JvmField
    val resultSubject: PublishSubject<Any> = PublishSubject.create()
}
