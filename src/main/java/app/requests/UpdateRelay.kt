package app.requests

import app.connection3.ConnectionInfo
import io.reactivex.subjects.PublishSubject

/**
 * Passes the connection state of each update on to its observers through resultSubject.
 */
class UpdateRelay {
    @JvmField
    val resultSubject: PublishSubject<ConnectionInfo> = PublishSubject.create()
}
