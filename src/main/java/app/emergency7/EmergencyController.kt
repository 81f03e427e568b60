/*
 * Declares the operations of an emergency controller; the only body is the default observe, and
 * everything else is left to implementations. State is published through RxJava types.
 * BehaviorSubjects carry flags such as started, restarted, covert, incoming and channel wait, and
 * replay their latest value to each new subscriber; a PublishSubject carries event types and does
 * not replay. setup takes an Android Context, an EmergencySender, an EmergencyStateSource, an
 * EmergencyPresenter and the EmergencyController of app.emergency4, which is a different type with
 * the same name. Several getters return nullable types, so callers must handle absent senders,
 * journals and receivers.
 */
package app.emergency7

import android.content.Context
import android.util.Pair
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.dispatch9.EmergencyStateSource
import app.panic.EmergencyHandler
import app.config.Channel2
import app.emergency5.EmergencyPresenter
import app.emergency5.EmergencyView
import app.emergency8.EmergencySender
import journal.EmergencyJournal

interface EmergencyController {
    /**
     * The user properties may be null in this method and in the two below it.
     */
    fun processEmergencyCovert(type: EmergencyEventType, isMe: LwpUserProperties?)
    fun sendEmergencyOnLwp(type: EmergencyEventType, isMe: LwpUserProperties?)
    fun stopEmergencyOnLwp(type: EmergencyEventType, isMe: LwpUserProperties?)
    fun getEmergencyCovertSubject(): io.reactivex.subjects.BehaviorSubject<Boolean>
    fun triggerEmergency(type: EmergencyEventType)
    /**
     * Unlike the BehaviorSubjects here, a subscriber sees only the types emitted after it
     * subscribes.
     */
    fun emergencyTypeEvents(): io.reactivex.subjects.PublishSubject<EmergencyEventType>
    /**
     * The type may be null here, while triggerEmergency and throttleEmergency require one.
     */
    fun sendNewEmergency(
        type: EmergencyEventType?,
        percent: EmergencyHandler
    ): io.reactivex.Observable<EmergencyEventType>

    fun emergencyStartedState(): io.reactivex.subjects.BehaviorSubject<Boolean>
    /**
     * Each value pairs the active flag with the event type, and the type may be null.
     */
    fun emergencyState(): io.reactivex.subjects.BehaviorSubject<Pair<Boolean, EmergencyEventType?>>
    val emergencyRestartedSubject: io.reactivex.subjects.BehaviorSubject<Boolean>
    fun getEmergencyStartedFlow(): io.reactivex.Observable<Boolean>
    fun getEmergencyActiveFlow(): io.reactivex.Observable<Boolean>
    fun throttleEmergency(type: EmergencyEventType)

    fun setEmergencyRestarted(b: Boolean)
    fun getPttTimeoutMaxValue(): Long
    fun cancelTransmit()
    fun setEmergencyStarted(isStarted: Boolean, isCovert: Boolean)
    fun setEmergencyMuted(mute: Boolean)
    /**
     * May return null, so callers must check before use.
     */
    fun currentEmergencyGateway(): EmergencySender?
    fun startTimer(timer: Long)
    fun cancelTimer()
    fun stopEmergencyTimer()
    fun pttTimeoutTimer(): io.reactivex.Observable<Long>
    fun isPttTimeoutEnabled(): Boolean
    fun startPttTimeoutTimer(timerStart: Long)
    fun cancelPttTimeoutTimer()
    fun stopPttTimeoutTimer()
    /**
     * Results are the PttTimeoutTimer.TimeoutResult values CANCELED, DEFAULT and COMPLETE.
     */
    fun observePttTimeoutResult(): io.reactivex.Observable<PttTimeoutTimer.TimeoutResult>
    fun currentEmergencySender(): EmergencyView?
    fun setup(
        context: Context,
        percent: EmergencySender,
        currentState: EmergencyStateSource,
        emergencyTimeoutHandler: EmergencyPresenter,
        emergencyPresenter: app.emergency4.EmergencyController
    )

    /**
     * The channel whose users changed; the emergency channel of this user or of another.
     */
    fun handleEmergencyChannel(channel: Channel2)
    val emergencyJournal: EmergencyJournal?
    fun currentIncomingReceiver(): EmergencyStateSource?
    fun clear()
    fun resetEmergencyGateway()
    fun release()
    fun hideDeferredNotification(type: EmergencyEventType)
    fun cancelLwpTimer()
    fun endEmergency()
    fun isEmergencyActive(): Boolean
    fun stop()

    /**
     * Raises an emergency, behind the cancel countdown when the user config has one.
     */
    fun riseEmergencyWithCancelDialog()
    fun sendEmergency(type: EmergencyEventType, properties: LwpUserProperties?)
    fun sendEmergencyEvent(type: EmergencyEventType, properties: LwpUserProperties?)
    fun startPanicCall(type: EmergencyEventType, properties: LwpUserProperties?)
    fun completeOutsideEmergency()
    fun showDeferredEmergencyScreenAndNotification(type: EmergencyEventType)
    fun clearDeferredEmergency()
    fun checkBatteryEmergency(type: EmergencyEventType)
    fun setPreventStop(prevent: Boolean)
    fun detach()

    /**
     * Set while the emergency journal screen is shown.
     */
    var emergencyActive: Boolean
    fun incomingEmergencyState(): io.reactivex.subjects.BehaviorSubject<Boolean>
    /**
     * Emits whole lists each time; the default observe maps every list to whether any event in it
     * matches a filter.
     */
    fun observeIncomingEmergencies(): io.reactivex.Observable<List<com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData>>
    fun observeIncomingEmergencyFinished(): io.reactivex.Observable<Boolean>

    /**
     * True while an incoming emergency of another user that the filter counts is pending.
     */
    fun observe(filter: emergencyfilter.EmergencyFilter): io.reactivex.Observable<Boolean> =
        observeIncomingEmergencies().map { events -> events.any { filter.matches(it) } }
    fun emergencyCompleted(): io.reactivex.Observable<Boolean>

    fun endEmergencyIfAllowed()
    fun endEmergencyInner(move: Boolean)
    /**
     * The Observable itself may be null, so check it before subscribing.
     */
    fun isTimerActive(): io.reactivex.Observable<Boolean>?
    fun isPttTimeoutDisabled(): Boolean
    fun throwEmergency(isHardware: Boolean, stopIfStarted: Boolean)
    fun clearDeferredState()
    fun showIncomingEmergencyUi(time: Long)
    fun restartEmergencyDialog(time: Long)
    /**
     * Another BehaviorSubject, so subscribers get its latest Boolean at once.
     */
    fun emergencyChannelWait(): io.reactivex.subjects.BehaviorSubject<Boolean>
    fun onCurrentChannelUpdate()
    fun throwEmergencyUp()
    fun isFullscreenEmergency(): Boolean
    fun stopPttTimeoutIfBridge()
    fun setEmergencyJournalStarted(started: Boolean)
    /**
     * Returns the same EmergencyJournal type as emergencyJournal, and may likewise be null.
     */
    fun currentEmergencyTimer(): EmergencyJournal?
}
