package app.connection4

import io.reactivex.Observable

/** The connected flag of a connection manager: false at first and after every stop. */
class ConnectorState(private val connected: Observable<Boolean>) {

    /** The flag's current value, then each change. */
    fun states(): Observable<Boolean> = connected.distinctUntilChanged()
}
