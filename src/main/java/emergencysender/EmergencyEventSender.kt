package emergencysender

import io.reactivex.disposables.Disposable

/**
 * Sends the current emergency event; the subscription of the last send is kept in disposer.
 */
interface EmergencyEventSender {

    val emergencyEvent: PendingEvent?

    var disposer: Disposable?

    data class Event(val id: Long)

    data class PendingEvent(val event: Event)
}
