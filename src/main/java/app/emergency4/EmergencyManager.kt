/*
 * Wraps the app's gateway session in Rx streams for emergency handling. Every observe method
 * starts from the first session of the ConnectionManager component, moves to that session's
 * gateway AppComponent, and then to one of the component's data streams. The start, cancel and
 * active-state methods look the gateway up once through subscribeCall and turn the result, or a
 * failure, into actions dispatched through events. Emergency events pass through the
 * emergencyEvents subject into eventHistory, which update also edits. The lifecycle subject and
 * the disposables set are shared by all of these: pause signals lifecycle to end guarded streams
 * and clears the set, after which observeEmergencyEvents builds its subscriptions anew.
 */
package app.emergency4

import app.crash3.AlertListener
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.connection3.PermissionChecker
import app.crash2.CrashReporter
import kotlin.jvm.internal.Ref.ObjectRef
import app.feature3.FeatureWrapper
import app.sse.cache.EventSink
import app.gateway2.AppComponent
import app.menu.StackTraceCarrier.ChainFactory
import app.menu.withSingleTimeout
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import download.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class EmergencyManager : EmergencyController {

    /**
     * Receives every action this class dispatches, from both the companion's dispatchEvent and the
     * subscribeCall callbacks.
     */
    val events = FeatureWrapper(emergency2.EmergencyManager::class.java)

    /**
     * Each emission ends every stream guarded by takeUntil(lifecycle). As a PublishSubject it does
     * not replay, so a stream built after a pause is not stopped by that earlier signal.
     */
    val lifecycle = PublishSubject.create<Int>()
    val disposables = CompositeDisposable()

    /**
     * Relay fed by the subscription built in observeEmergencyEvents. Subscribers only get events
     * that arrive after they subscribe.
     */
    val emergencyEvents = PublishSubject.create<EmergencyEventData>()

    /**
     * Holds the events seen since the last pause, edited by both the relay subscription and
     * update. A copy-on-write list lets a reader iterate a snapshot while entries are added or
     * removed.
     */
    val eventHistory = CopyOnWriteArrayList<EmergencyEventData>()

    companion object {

        val INITIAL_STATE = 0

        // Picks the outside-emergency action from the gateway's user properties. If properties are
        // present with panic call enabled, it dispatches StartOutsideEmergencyAction only. If they
        // are present without it, it dispatches StartEmergencyAction and then
        // StartOutsideEmergencyWithProperties. If there are no properties, it dispatches
        // StartEmergencyAction alone.
        fun dispatchEvent(manager: EmergencyManager, type: EmergencyEventType, component: AppComponent) {
            EventBus.info( OutsideEmergencyOfflineLog(type, component) )
            if (component.connection.userProperties?.hasValue() == true) {
                if (isPanicCallEnabled(component)) {
                    manager.events.dispatch(StartOutsideEmergencyAction(type, component))
                } else {
                    EventBus.info(DeferredEmergencyLog)
                    manager.events.dispatch(StartEmergencyAction(type))
                    manager.events.dispatch(StartOutsideEmergencyWithProperties(type, component))
                }
            } else {
                EventBus.info(DeferredEmergencyLog)
                manager.events.dispatch(StartEmergencyAction(type))
            }
        }

        // A present but null properties value gives false. A value of any other type fails the
        // cast.
        fun isPanicCallEnabled(component: AppComponent): Boolean {
            val properties = component.connection.userProperties?.value as LwpUserProperties?
            return properties != null && properties.panicCallEnabled
        }

    }

    val lazyHsService = lazy { AppComponentHolder.getComponent(UserManager::class.java) }

    val hsService: UserManager
        get() = lazyHsService.value

    val lazyEventsService = lazy { AppComponentHolder.getComponent(ChannelManager::class.java) }

    /**
     * Looks the ConnectionManager component up again on every access, and the !! calls throw if
     * the component or its session stream is missing.
     */
    val restService: Observable<PermissionChecker>
        get() {
            return AppComponentHolder.getComponent(ConnectionManager::class.java)!!.observeSessions()!!
        }

    /**
     * The event carries the last known location, as far as the location source has one: no fix
     * gives 0.0, 0.0 with no satellites and no accuracy.
     */
    override fun reloadEmergency(type: EmergencyEventType): Observable<com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent> =
        observeCurrentCall().take(1).switchMap { component ->
            val location = AppComponentHolder.getComponent(location2.LocationSource::class.java)?.getLocation()
            // With a fix whose extras lack the floor key, Bundle.getInt returns 0, so floorId is
            // null only when there is no location or no extras.
            val event = com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent(
                EmergencyEventData(
                    typeName = type,
                    gps = EmergencyEventData.Gps(location?.latitude ?: 0.0, location?.longitude ?: 0.0),
                    numberOfSatellites = location?.extras?.getInt("satellites_fix") ?: 0,
                    floorId = location?.extras?.getInt("floor"),
                    accuracy = location?.accuracy ?: 0F
                )
            )
            // Copies the server's emergencyId into the event's data and emits that same event
            // object, so callers get the id that was assigned.
            component.emergencyRepository.startEmergency(event).map { result ->
                event.event?.id = result.emergencyId
                event
            }
        }

    /**
     * Takes only the first session, stops waiting when lifecycle fires, and delivers the gateway
     * component on the main thread.
     */
    override fun observeCurrentCall(): Observable<AppComponent> {
        return restService.take(1)
                .takeUntil(lifecycle)
                .map { it.gatewayConnector }
                .switchMap { it.gateway.toObservable().takeUntil(lifecycle) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * takeUntil sits before switchMap, so lifecycle only stops the wait for a session. Once the
     * status stream is running, switchMap keeps it open until it completes itself.
     */
    override fun observeCallCount(): Observable<Int> {
        return restService.take(1)
                .takeUntil(lifecycle)
                .switchMap { it.gatewayMonitor.status }
    }

    /**
     * Emergencies without an indoor level are skipped.
     */
    override fun observePendingCount(): Observable<Int> =
        observeEmergencyEvents().filter { it.indoorFloorId != null }.map { it.indoorFloorId!!.toInt() }

    /**
     * Only a connection state of 1 counts as connected and clears the alert. Any other value, like
     * the initial false, raises a RED alert carrying id.
     */
    override fun sendCallResponse(listener: AlertListener, id: Int) {
        // startWith(false) plus the 300 ms debounce means false is reported only if no state
        // arrives within 300 ms. For example, connected at 100 ms yields just true. The
        // subscription ends only on lifecycle or completion, which clears the alert.
        observeCurrentCall().switchMap { component -> component.dataStore.connectionState.takeUntil(lifecycle) }
                .compose(ChainFactory("f", "disconnected"))
                .map { it == 1 }
                .startWith(false)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { connected -> if (connected) listener.onCleared() else listener.onAlert(id, AlertListener.AlertLevel.RED) }
                .doOnComplete { listener.onCleared() }
                .subscribe()
    }

    /**
     * Same chain as observeCurrentCall, but without moving emissions to the main thread.
     */
    override fun observeSelectedCall(): Observable<AppComponent> {
        return restService.take(1)
                .takeUntil(lifecycle)
                .map { it.gatewayConnector }
                .switchMap { it.gateway.toObservable().takeUntil(lifecycle) }
    }

    /**
     * Has no lifecycle guard, so this lookup is not cut short by pause.
     */
    override fun observeActiveCall(): Observable<AppComponent> {
        return restService.take(1)
                .map { it.gatewayConnector }
                .switchMap { it.gateway.toObservable() }
    }

    /**
     * Any failure in the lookup, including an error from withSingleTimeout's chain, falls back to
     * StartInsideEmergencyAction.
     */
    override fun cancelEmergency(type: EmergencyEventType) {
        EventBus.info { "emergencyOffline offline" }
        subscribeCall({ component ->
            dispatchEvent(this, type, component)
        }, { error ->
            EventBus.error( EmergencyOfflineFailure(error) )
            events.dispatch(StartInsideEmergencyAction(type))
        })
    }

    /**
     * Listeners get StartEmergencyWithProperties on both paths, with null properties when the
     * gateway has none or the lookup fails.
     */
    override fun startEmergency(type: EmergencyEventType) {
        EventBus.debug { "getUserProperties type=$type" }
        subscribeCall({ component ->
            val properties = if (component.connection.userProperties?.hasValue() == true) component.connection.userProperties?.value as LwpUserProperties? else null
            events.dispatch(StartEmergencyWithProperties(type, properties))
        }, { error ->
            EventBus.error( UserPropertiesFailure(error) )
            events.dispatch(StartEmergencyWithProperties(type, null))
        })
    }

    /**
     * The callback runs on the main thread, and only when properties exist. Otherwise it only logs
     * a warning, and lookup errors go to the crash reporter's retry consumer.
     */
    override fun startEmergencyWithProperties(type: EmergencyEventType, callback: (EmergencyEventType, LwpUserProperties) -> Unit) {
        subscribeCall({ component ->
            if (component.connection.userProperties?.hasValue() == true) {
                EventBus.debug(LwpEmergencyLog(type))
                val properties = component.connection.userProperties?.value!! as LwpUserProperties
                callback(type, properties)
            } else {
                EventBus.warn(LwpEmergencyNoPropertiesLog)
            }
        }, { error ->
            EventBus.error( LwpEmergencyFailureLog(error) )
            CrashReporter.LOG_AND_REPORT_RETRY.accept(error)
        })
    }

    /**
     * firstOrError turns a session stream that completes empty into an error, so onError also
     * covers the case of no session. Both callbacks run on the main thread.
     */
    override fun subscribeCall(onSuccess: (AppComponent) -> Unit, onError: (Throwable) -> Unit): Disposable {
        return withSingleTimeout(restService.firstOrError()
                .map { it.gatewayConnector }
                .flatMap { it.gateway })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onError(it) })
    }

    override fun subscribeToEvents(call: (EventSink) -> Unit): Disposable {
        return observeCurrentCall()
                .map { it.eventSink }
                .subscribe { call.invoke(it) }
    }

    /**
     * Hands out the relay and, on the first call after construction or a pause, builds the two
     * subscriptions behind it. The empty error handlers keep a stream error from reaching the
     * global error handler.
     */
    override fun observeEmergencyEvents(): Observable<EmergencyEventData> {
        // The size check stops repeated calls from stacking duplicate subscriptions. Because pause
        // empties the set, the next call builds them again.
        if (disposables.size() < 1) {
            disposables.add(observeCurrentCall().switchMap {
                it.dataStore.emergencies()
                        .takeUntil(lifecycle)
            }
                    .doOnNext { emergencyEvents.onNext(it) }
                    .subscribe({ }, { }))
            // doFinally runs when lifecycle completes this stream or when pause disposes it, so
            // eventHistory is emptied on every pause.
            disposables.add(emergencyEvents
                    .doOnNext { eventHistory.add(it) }
                    .takeUntil(lifecycle)
                    .doFinally { eventHistory.clear() }
                    .subscribe({ }, { }))
        }
        return emergencyEvents
    }

    /**
     * The kept event with the same id is dropped; an event that is still active (or says nothing)
     * is kept in its place, so an ended event leaves the history.
     */
    override fun update(event: EmergencyEventData) {
        eventHistory.removeAll { it.id == event.id }
        if (event.active != false) {
            eventHistory.add(event)
        }
    }

    /**
     * With connected false, this follows the same branching as cancelEmergency via dispatchEvent.
     */
    override fun setEmergencyActive(type: EmergencyEventType, connected: Boolean) {
        EventBus.info { "EMERGENCY connected=$connected" }
        subscribeCall({ component ->
            if (connected) {
                var properties: LwpUserProperties? = null

                if (component.connection.userProperties?.hasValue() == true) {
                    EventBus.info(InsideLwpEmergencyLog(type))
                    properties = component.connection.userProperties?.value as LwpUserProperties?
                } else {
                    EventBus.info(InsideNonLwpEmergencyLog(type))
                }
                // The holder's element is null when the gateway reported no user properties.
                events.dispatch(StartEmergencyWithDeferredProperties(type, ObjectRef<LwpUserProperties>().also { it.element = properties }))
            } else {
                dispatchEvent(this, type, component)
            }
        }, { error ->
            EventBus.error { "EMERGENCY failed: " + error.message }
            events.dispatch(StartInsideEmergencyAction(type))
        })
    }

    /**
     * lifecycle guards only the outer lookup here. An issue stream that is already running stays
     * open until it completes, unlike streams whose inner part also has takeUntil(lifecycle).
     */
    override fun observeIssueUpdates(): Observable<List<Int>> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.updateIssueListener() }
    }

    override fun observeIssueDeletions(): Observable<List<Int>> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.deleteIssueListener() }
    }

    override fun observeGroupRemovals(): Observable<List<Int>> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.removeGroupListener() }
    }

    override fun observeIssueCreations(): Observable<List<Int>> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.createIssueListener() }
    }

    override fun observeGroups(): Observable<GroupResponse> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.groups() }
    }

    override fun observeIndoorPosition(): Observable<IndoorPositionResponse.Content> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.indoorPositions().takeUntil(lifecycle) }
    }

    /**
     * The inner takeUntil makes pause end the event stream itself, not just the wait for a
     * gateway.
     */
    override fun observeSseEvents(): Observable<Event> {
        return observeCurrentCall()
                .switchMap { it.dataStore.events().takeUntil(lifecycle) }
    }

    override fun observeCallRequests(): Observable<CallRequestSse> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.callRequests().takeUntil(lifecycle) }
    }

    override fun observeAddUserGroupEvents(): Observable<AddUserGroupEventResponse> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.addUserGroups() }
    }

    override fun observeRemoveUserGroupEvents(): Observable<RemoveUserGroupEventResponse> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.removeUserGroups() }
    }

    override fun observeUserProperties(): Observable<LwpUserProperties> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { com.norvivex.connectiongateway.GatewayService.connected(it).switchMap { c -> c.connection.userProperties!! }.takeUntil(lifecycle) }
    }

    /**
     * Sets the lone-worker state of the first current gateway to off, as FeatureManager.subscribeTo
     * does with false; errors are dropped like the other fire-and-forget calls here.
     */
    override fun unsubscribeFromProperties() {
        observeCurrentCall()
                .take(1)
                .subscribe(FlagSetter(false), { })
    }

    override fun observeStatusMessages(): Observable<StatusMessageSse> {
        return observeCurrentCall()
                .takeUntil(lifecycle)
                .switchMap { it.dataStore.statusMessages().takeUntil(lifecycle) }
    }

    /**
     * Signalling lifecycle first completes the guarded streams, including ones that callers hold
     * outside disposables. Clearing afterwards disposes the emergency subscriptions and resets the
     * size check in observeEmergencyEvents.
     */
    override fun pause() {
        lifecycle.onNext(INITIAL_STATE)
        disposables.clear()
    }

}
