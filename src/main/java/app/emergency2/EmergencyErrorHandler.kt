/*
 * Maps any throwable with mapError and publishes the result on the store's alertSubject.
 */
package app.emergency2

import errors.mapError

class EmergencyErrorHandler(val store: EmergencyStore) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        store.alertSubject.onNext(t.mapError(null))
    }
}
