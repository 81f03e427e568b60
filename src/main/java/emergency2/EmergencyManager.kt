package emergency2

import android.content.Context
import android.os.Bundle
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.ServiceContainer
import app.connection3.ConnectionManager
import app.di2.SetIncomingEmergencyActivityStartedReference
import app.dispatch9.EmergencyViewModel
import app.emergency7.EmergencyController
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemDetails
import app.feature3.ItemSource
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.ptt100.R
import download.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The emergency feature. The FeatureManager builds it with no arguments; ServiceContainer passes
 * itself. The emergency flow itself runs in the EmergencyController bound in Koin, which this
 * feature sets up when it is initialised; it hands it to screens and holds the journal presenter of
 * the red screen while it is initialised.
 */
class EmergencyManager @JvmOverloads constructor(
    private val container: ServiceContainer? = null
) : ItemSource, KoinComponent {

    val emergencyInteractor: EmergencyController by inject()

    /**
     * The red-screen presenter; null before initialize and after dispose2.
     */
    var emergencyJournal: EmergencyViewModel? = null
        private set

    /**
     * The drawer entry of the emergency screen (EmergencyFragment, where a long press raises the
     * emergency); null before initialize.
     */
    var drawerEntry: ActionItem? = null
        private set

    /**
     * Hands a Boolean to setIncomingEmergencyActivityStarted of this feature.
     */
    val emergencyActivityStarted: (Boolean) -> Unit = SetIncomingEmergencyActivityStartedReference(this)

    val incomingEmergencyEvents: Observable<List<EmergencyEventData>>
        get() = emergencyInteractor.observeIncomingEmergencies()

    val incomingEmergencyFinished: Observable<Boolean>
        get() = emergencyInteractor.observeIncomingEmergencyFinished()

    /**
     * True while an emergency is on.
     */
    val activeStateObservable: Observable<Boolean>
        get() = emergencyInteractor.getEmergencyActiveFlow()

    /**
     * True once an emergency has been raised, before it is confirmed active.
     */
    val riseStateObservable: Observable<Boolean>
        get() = emergencyInteractor.getEmergencyStartedFlow()

    fun isEmergencyStarted(): Observable<Boolean> = emergencyInteractor.getEmergencyStartedFlow()

    /**
     * The emergency options of the signed-in user.
     */
    fun getOptions(): EmergencyOptions = EmergencyOptions(AppComponentHolder.currentUser())

    /**
     * Whether the last emergency sent outside the app goes on to a panic phone call.
     */
    val panicCallSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Sends the type through handler (SMS, e-mail or phone call); a failure is only logged. The
     * caller keeps the returned handle.
     */
    fun sendNewEmergency(type: EmergencyEventType, handler: app.panic.EmergencyHandler): Disposable =
        emergencyInteractor.sendNewEmergency(type, handler)
            .subscribe({}, { EventBus.warn(SendNewEmergencyFailedLog(it)) })

    /**
     * True while an emergency of this user is on.
     */
    fun observeLocalEmergency(): Observable<Boolean> = activeStateObservable

    /**
     * True while an emergency of another user is pending. Read from the finished state, which
     * starts as finished (none pending): the list of pending events has no value until an emergency
     * channel comes, and an incoming video call (which takes the first value) would wait for it.
     */
    fun observeRemoteEmergency(): Observable<Boolean> = incomingEmergencyFinished.map { !it }

    /**
     * The gateway side: the signed-in user's LWP properties and the connected gateway.
     */
    private val gateway: app.emergency4.EmergencyController by inject()

    /**
     * Sends the emergency text by SMS to the panic SMS number of the user's LWP properties; nothing
     * is sent while panic SMS is off in those properties.
     */
    fun sendEmergencySms(type: EmergencyEventType) {
        val context = AppComponentHolder.getAppContext()
        gateway.observeUserProperties()
            .firstElement()
            .filter { it.panicSmsEnabled }
            .subscribe({
                sendNewEmergency(type, app.panic.SmsHandler(context, it.emergencySmsPhone, emergencyText(context, type)::describe))
            }, { EventBus.warn(SendNewEmergencyFailedLog(it)) })
    }

    /**
     * Sends the emergency text by e-mail to email (the panic address of the LWP properties) through
     * the connected gateway; the e-mail handler itself skips a blank address.
     */
    fun sendEmergencyEmail(type: EmergencyEventType, email: String?) {
        val context = AppComponentHolder.getAppContext()
        gateway.observeUserProperties()
            .firstElement()
            .filter { it.panicEmailEnabled }
            .flatMap { gateway.observeCurrentCall().firstElement() }
            .subscribe({
                sendNewEmergency(
                    type,
                    app.panic.EmailEmergencyHandler(
                        context,
                        email,
                        context.resources.getString(R.string.emergency_default_email_subject),
                        emergencyText(context, type)::describe,
                        it.emergencyRequests
                    )
                )
            }, { EventBus.warn(SendNewEmergencyFailedLog(it)) })
    }

    /**
     * Places the panic call of the running emergency again, to the panic phone number of the LWP
     * properties, when panic calls are enabled there for its type. Nothing happens while no
     * emergency type is known.
     */
    fun repeatPanicCall() {
        val type = emergencyInteractor.emergencyState().value?.second ?: return
        val context = AppComponentHolder.getAppContext()
        gateway.observeUserProperties()
            .firstElement()
            .filter { it.isPanicCallEnabled(type) }
            .subscribe({
                sendNewEmergency(type, app.panic.PhoneCallHandler(context, it.panicPhoneNumber))
            }, { EventBus.warn(SendNewEmergencyFailedLog(it)) })
    }

    /**
     * The user's name, channel and position, headed by the label of the event type.
     */
    private fun emergencyText(context: Context, type: EmergencyEventType): app.location3.LocationDescriber =
        app.location3.LocationDescriber(
            context,
            app.codes.LabelFormatter(
                when (type) {
                    EmergencyEventType.FALL -> 8
                    EmergencyEventType.BATTERY_ALARM -> 10
                    EmergencyEventType.BATTERY_WARNING -> 9
                    EmergencyEventType.DRADAVO -> 5
                    EmergencyEventType.MOVEMENT -> 6
                    EmergencyEventType.SOS -> 4
                    EmergencyEventType.DISCONNECT -> 11
                    EmergencyEventType.PERIODIC_CHECK -> 7
                    EmergencyEventType.YELLOW_ALARM -> 17
                    else -> 1
                },
                context
            )
        )

    fun sendEmergency(type: EmergencyEventType) {
        emergencyInteractor.triggerEmergency(type)
    }

    fun riseEmergencyWithCancelDialog() {
        emergencyInteractor.riseEmergencyWithCancelDialog()
    }

    fun issueDeferredEmergencyInHelp(type: EmergencyEventType) {
        emergencyInteractor.showDeferredEmergencyScreenAndNotification(type)
    }

    fun setIncomingEmergencyActivityStarted(started: Boolean) {
        emergencyInteractor.incomingEmergencyState().onNext(started)
    }

    private fun connectionManager(): ConnectionManager? =
        (container ?: app.connect.AppComponentHolder.instance)?.getComponent(ConnectionManager::class.java)

    override fun initialize(context: Context) {
        emergencyJournal = EmergencyViewModel(connectionManager(), emergencyInteractor)
        // The user's emergency flow starts with the feature: its REST sender, the receiver of other
        // users' emergencies, the countdown screen's presenter and the gateway side.
        emergencyInteractor.setup(
            context,
            app.emergency8.EmergencyManager(context),
            incoming.IncomingEmergencyReceiver(),
            app.emergency5.EmergencyPresenter(getKoin().get(), emergencyInteractor, getKoin().get()),
            gateway
        )
        val builder = ActionItemBuilder(context, EmergencyManager::class.java)
        builder.titleRes = R.string.feature_emergency
        builder.iconRes = R.drawable.ic_sos
        builder.order = FeatureOrder.getOrder(EmergencyManager::class.java)
        builder.details = ItemDetails(app.emergency11.EmergencyFragment::class.java.name, Bundle(), false, true)
        drawerEntry = builder.build()
    }

    override fun dispose2() {
        emergencyInteractor.clear()
        emergencyJournal?.stop()
        emergencyJournal = null
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = drawerEntry

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<*>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    companion object {
        const val NO_FLAGS = 0

        /**
         * The emergency mode read by stream mappers; 0 until set.
         */
        @JvmField
        var mode = 0
    }
}
