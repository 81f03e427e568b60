package incoming

import app.dispatch9.IncomingEmergencyPresenter
import app.dispatch9.IncomingEmergencyView
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable

/**
 * The receiver of other users' emergencies that the emergency feature gives
 * EmergencyManager.setup: an IncomingEmergencyPresenter keeps their events (those handed to
 * handleEvent and those of emergency channels), and each event handed in, like each one the
 * presenter opens, goes on through events, where the manager shows the incoming emergency.
 */
class IncomingEmergencyReceiver : IncomingEmergencyReceiverImpl(), IncomingEmergencyView {
    private val presenter = IncomingEmergencyPresenter(this)

    override fun handleEvent(data: EmergencyEventData) {
        presenter.handleEvent(data)
        events.onNext(data)
    }

    override fun observeEmergencyActive(): Observable<Boolean> = presenter.observeEmergencyActive()

    override fun observeEvents(): Observable<List<EmergencyEventData>> = presenter.observeEvents()

    override fun observeSyncing(): Observable<Boolean> = presenter.observeSyncing()

    override fun stop() {
        presenter.stop()
        super.stop()
    }

    override fun launch(eventId: Long?) {
        events.onNext(EmergencyEventData(id = eventId))
    }

    override fun hideEmergency() {}

    override fun setAlarmActive(active: Boolean) {}
}
