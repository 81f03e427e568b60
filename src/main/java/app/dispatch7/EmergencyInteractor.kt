package app.dispatch7

import android.content.Context
import android.telephony.PhoneStateListener
import app.emergency3.EmergencyEventEntry
import app.emergency5.EmergencyView
import app.emergency8.EmergencySender
import app.callbacks5.ValviRoActivation
import app.gateway2.AppComponent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.braderel.MultiPurposeListener
import app.errors.DispatchingCallback
import app.session3.EventPauseController
import app.errors.ErrorConsumers
import unnamed.SelectorHandler
import detectors.DetectorManager
import detectors.DetectorProvider
import detectors.EmergencyListener
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.LongAdder
import vibration.VibrationAlert

/**
 * The lone-worker interactor of one connection: it follows whether an emergency or a sensor check
 * runs, restarts the sensors when either changes, and asks the reaction dialog how the user answers
 * a detected event. status carries the lone-worker status codes.
 */
class EmergencyInteractor(
    @JvmField val status: BehaviorSubject<Int>,
    @JvmField val context: Context,
    @JvmField var reactionManager: EmergencyView,
    @JvmField var emergencyListenerSource: EmergencyView,
    @JvmField var emergencyEventSource: EmergencyView,
    @JvmField val sender: EmergencySender,
    @JvmField var emergencyRun: Observable<Boolean>,
    @JvmField val sensorCheckRun: () -> Unit,
    @JvmField val component: AppComponent,
    @JvmField var emergencyStateSource: Observable<Boolean>
) {
    @JvmField var isEmergencyRun = false
    @JvmField var isSensorCheckRun = false

    /** Subscriptions to the emergency and sensor-check streams. */
    @JvmField val emergencyDisposables = CompositeDisposable()

    /** Subscriptions of the running sensors; cleared on every restart. */
    @JvmField val sensorDisposables = CompositeDisposable()

    /** Configures and runs the detectors for the user's lone-worker properties. */
    @JvmField val eventBus = EventPauseController(
        org.koin.java.KoinJavaComponent.get(DetectorProvider::class.java), DetectorManager())

    /** Counts the events raised while this interactor runs. */
    @JvmField val eventCounter = LongAdder()

    /** The vibration given each time an emergency trigger fires (ActionHandler kind 0). */
    @JvmField val feedback = VibrationAlert(context)

    /** Registered while phone state is followed; BeaconTask unregisters it. */
    @JvmField var phoneStateListener: PhoneStateListener? = null

    /** A detected event starts an emergency of its type with the user's lone-worker properties. */
    @JvmField var emergencyListener: EmergencyListener = EmergencyListener { type ->
        sender.startComplexOnline(type, component.connection.userProperties?.value)
    }

    /** The status published last, restored when a start fails. */
    @JvmField var lastState: Int = status.value ?: 5
    private var state: Int = lastState

    @JvmField val calriRenPresenter = EmergencyViewModel(this)

    init {
        subscribeToStreams()
    }

    fun getUserProperties(): Observable<LwpUserProperties> =
        component.connection.userProperties ?: Observable.empty()

    fun setEmergencyListener(listener: EmergencyListener) {
        emergencyListener = listener
    }

    /**
     * Subscribes to the current emergency and sensor-check sources, dropping the subscriptions to
     * the ones replaced before. Protection starts (with this interactor) or comes back (its rebind)
     * here, and the gateway is told (valviRoStatus, the lone-worker activation); a refused or
     * failed activation deactivates it again (status 7).
     */
    fun subscribeToStreams() {
        emergencyDisposables.clear()
        emergencyDisposables.add(emergencyRun.subscribe(SettingsUpdateConsumer(this, 0), ErrorHandlingConsumer(this, 1)))
        emergencyDisposables.add(emergencyStateSource.subscribe(CallActiveConsumer(this, 0), ErrorHandlingConsumer(this, 1)))
        emergencyDisposables.add((component.connection as ValviRoActivation).valviRoStatus!!.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(SettingsUpdateConsumer(this, 1), ErrorHandlingConsumer(this, 1)))
    }

    /**
     * Sensors run only while neither an emergency nor a sensor check does. The detectors follow
     * the user's properties, and every event they raise is counted and handed to the listener.
     */
    fun restartSensors() {
        sensorDisposables.clear()
        if (isEmergencyRun || isSensorCheckRun) {
            eventBus.stop()
            return
        }
        sensorDisposables.add(getUserProperties().subscribe(DispatchingCallback(this, 24), ErrorHandlingConsumer(this, 1)))
        sensorDisposables.add(eventBus.eventBus.doOnNext(MultiPurposeListener(this, 1))
            .subscribe({ emergencyListener.onEmergencyEvent(it) }, { it.printStackTrace() }))
    }

    /**
     * The user's reaction to an event of the given type, asked with the given timer: the dialog's
     * answer code paired with the type.
     */
    fun reactionFor(type: EmergencyEventType, timer: Long): Observable<EmergencyEventEntry> =
        reactionManager.observeValue(timer).map { code -> EmergencyEventEntry(code, type) }

    fun restoreState(state: Int) {
        this.state = state
    }

    fun publishState() {
        lastState = state
        status.onNext(state)
    }

    /** Protection ends on the device: the gateway is told (ValviRoActivation.deactivate). */
    fun stop() {
        emergencyDisposables.clear()
        (component.connection as ValviRoActivation).deactivate()!!.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(SelectorHandler.RESPONSE_IGNORER_7, ErrorConsumers.LOG)
        sensorDisposables.clear()
        eventBus.stop()
        calriRenPresenter.stop()
    }

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0
        const val ID = 0
        const val NOTIFICATION_ID = 0
        const val notificationId = 0
        const val `$stable` = 0
    }
}
