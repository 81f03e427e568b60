package emergencyevents

import io.reactivex.Observable

/**
 * Emergency events are observed until lifecycle emits.
 */
interface EmergencyEventsSource {

    val lifecycle: Observable<*>
}
