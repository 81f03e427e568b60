package app.connection

import app.connection3.ConnectionInfo
import io.reactivex.subjects.PublishSubject

/**
 * Passes each connection state on to its observers through resultSubject.
 */
class ConnectionRelay {
    @JvmField
    val resultSubject: PublishSubject<ConnectionInfo> = PublishSubject.create()
}
