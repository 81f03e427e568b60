package emergency

import android.content.Context
import android.util.Pair
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import gateway.GatewayHelper
import incoming.IncomingEmergencyReceiver
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.config.Channel2 as Channel
import outgoing.EmergencyGateway
import screen.EmergencyScreen
import screen.EmergencyScreenImpl
import sending.EmergencyEventSender

/**
 * The own-emergency flow of the user: raising, sending and ending an emergency, the PTT timeout
 * while it runs, and the screens, gateway and receiver it is set up with.
 */
interface EmergencyService {
    fun endEmergency()
    fun endEmergencyIfAllowed()
    fun endEmergencyInner(move: Boolean)
    fun riseEmergencyWithCancelDialog()
    fun isTimerActive(): Observable<Boolean>?
    fun sendNewEmergency(type: EmergencyEventType?, sender: EmergencyEventSender): Observable<EmergencyEventType>
    fun handleEmergencyChannel(channel: Channel)
    fun setup(
        context: Context,
        gateway: EmergencyGateway,
        receiver: IncomingEmergencyReceiver,
        screen: EmergencyScreenImpl,
        gatewayHelper: GatewayHelper
    )
    fun getPttTimeout(): Long
    fun isPttTimeoutDisabled(): Boolean
    fun sendEmergency(type: EmergencyEventType, properties: LwpUserProperties?)
    fun pttTimeoutState(): Observable<app.emergency7.PttTimeoutTimer.TimeoutResult>
    fun throwEmergency(isHardware: Boolean, stopIfStarted: Boolean)
    fun emergencyTypeEvents(): PublishSubject<EmergencyEventType>
    fun clearDeferredState()
    fun triggerEmergency(type: EmergencyEventType)
    fun clear()
    fun sendEmergencyEvent(type: EmergencyEventType, properties: LwpUserProperties?)
    fun showIncomingEmergencyUi(time: Long)
    fun startPanicCall(type: EmergencyEventType, properties: LwpUserProperties?)
    fun restartEmergencyDialog(time: Long)
    fun emergencyChannelWait(): BehaviorSubject<Boolean>
    fun clearDeferredEmergency()
    fun onCurrentChannelUpdate()
    fun showDeferredEmergencyScreenAndNotification(type: EmergencyEventType)
    fun throwEmergencyUp()
    fun pttTimeoutTimer(): Observable<Long>
    fun completeOutsideEmergency()
    fun isFullscreenEmergency(): Boolean
    fun emergencyStartedState(): BehaviorSubject<Boolean>
    fun currentEmergencySender(): EmergencyScreen?
    fun stopPttTimeoutIfBridge()
    fun emergencyCompleted(): Observable<Boolean>
    fun incomingEmergencyState(): BehaviorSubject<Boolean>
    fun setEmergencyJournalStarted(started: Boolean)
    fun currentEmergencyGateway(): EmergencyGateway?
    fun checkBatteryEmergency(type: EmergencyEventType)
    fun currentIncomingReceiver(): IncomingEmergencyReceiver?
    fun emergencyState(): BehaviorSubject<Pair<Boolean, EmergencyEventType?>>
    fun currentEmergencyTimer(): EmergencyManager.EmergencyTimer?
    fun stop()
}
