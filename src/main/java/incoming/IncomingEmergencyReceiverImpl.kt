package incoming

import app.dispatch9.EmergencyStateSource
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.subjects.PublishSubject

/**
 * A receiver that relays each incoming emergency event through events as it arrives.
 */
abstract class IncomingEmergencyReceiverImpl : EmergencyStateSource {
    val events: PublishSubject<EmergencyEventData> = PublishSubject.create()

    override fun stop() {
        events.onComplete()
    }
}
