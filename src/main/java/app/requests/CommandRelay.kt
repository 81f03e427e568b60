package app.requests

import io.reactivex.subjects.PublishSubject

/**
 * Passes the outcome of a command on to its observers; a failure ends resultSubject with an error.
 */
class CommandRelay {
    @JvmField
    val resultSubject: PublishSubject<Any> = PublishSubject.create()
}
