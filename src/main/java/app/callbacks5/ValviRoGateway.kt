/*
 * Connects the app to the lone-worker side of the server. It builds one Retrofit client per API
 * against the same server URL and IMEI, plus an SSE event repository, and runs every authorized
 * call through tokenStore.withValidToken. initializeLwpSubscription starts four long-lived Rx
 * chains, kept in one CompositeDisposable and marked by subscriptionActive, while the latest
 * properties and dispatcher are held in BehaviorSubjects. Reading dispatcher or calling
 * updateLwpUserState(true) starts the chains; updateLwpUserState(false) and stop clear them under
 * the same lock. Session, pong and disconnect calls are subscribed here, while the event filter
 * calls return observables to the caller.
 */
package app.callbacks5

import app.actions2.ActionDispatcher
import app.actions2.ActionRouter
import app.actions2.RxHandler
import app.beacon3.BeaconResponseMapper
import app.call.flow.SwitchingCallback
import app.callbacks3.CallbackAdapter
import app.callbacks4.GatewayHandler
import app.callbacks4.SwitchFunction
import app.exception.ServerNameSyntaxException
import app.callbacks4.DispatchCallback
import app.callbacks.SwitchCallback as EventFilterCallback
import app.http.ImeiHeaderInterceptor
import logging.Logger2
import app.menu.LifecycleHost
import app.menu.StackTraceCarrier
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.menu.delayedRetry
import app.rx3.TokenManager
import app.sse.EventSourceManager
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.ConnectedDispatchers
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import download.EventBus
import errors.BindViewException
import java.util.concurrent.TimeUnit
import retrofit2.Response
import rx.dispatch.TaskDispatcher
import unnamed.ActionDispatcher2
import unnamed.ApiServiceFactory
import app.errors.ErrorConsumers
import unnamed.SelectorHandler
import unnamed.SwitchDispatcher2
import heartbeat.PongClient

/**
 * tokenStore guards every authorized call; parameters supplies serverUrl, imei and user;
 * networkLogger is shared by every traffic interceptor and the SSE manager.
 */
class ValviRoGateway(
    tokenStore: TokenManager,
    parameters: RestParameters,
    networkLogger: TrafficRecorder
) : ValviRoStore, ValviRoActivation, SessionControl, PongClient, LifecycleHost() {
    private val tokenStore: TokenManager = tokenStore
    /**
     * Each client is built alike: the same server URL, a new EventBus, the same Triple, an IMEI
     * header interceptor, and a TrafficInterceptor whose first argument differs per client.
     */
    @JvmField internal val gatewayApi: GatewayApi? = ApiServiceFactory(parameters.serverUrl, GatewayApi::class.java, EventBus(), Triple(30L, 20L, 20L)).apply { imeiInterceptor = ImeiHeaderInterceptor(parameters.imei); trafficInterceptor = TrafficInterceptor(0x10, networkLogger) }.createService()
    @JvmField internal val connectionApi: ConnectionApi? = ApiServiceFactory(parameters.serverUrl, ConnectionApi::class.java, EventBus(), Triple(30L, 20L, 20L)).apply { imeiInterceptor = ImeiHeaderInterceptor(parameters.imei); trafficInterceptor = TrafficInterceptor(0x11, networkLogger) }.createService()
    @JvmField internal val valviRoApi: ValviRoApi? = ApiServiceFactory(parameters.serverUrl, ValviRoApi::class.java, EventBus(), Triple(30L, 20L, 20L)).apply { imeiInterceptor = ImeiHeaderInterceptor(parameters.imei); trafficInterceptor = TrafficInterceptor(0x7, networkLogger) }.createService()
    internal val sensorApi: SensorApi? = ApiServiceFactory(parameters.serverUrl, SensorApi::class.java, EventBus(), Triple(30L, 20L, 20L)).apply { imeiInterceptor = ImeiHeaderInterceptor(parameters.imei); trafficInterceptor = TrafficInterceptor(0x13, networkLogger) }.createService()
    @JvmField internal val serverApi: ServerApi? = ApiServiceFactory(parameters.serverUrl, ServerApi::class.java, EventBus(), Triple(30L, 20L, 20L)).apply { imeiInterceptor = ImeiHeaderInterceptor(parameters.imei); trafficInterceptor = TrafficInterceptor(0x12, networkLogger) }.createService()
    /**
     * Server-sent events come from serverUrl plus /actions/events/subscribe/sse, and the Gson
     * passed here carries custom adapters for the emergency, WelsaFen and waypoint types.
     */
    internal val eventRepository: EventRepository = EventRepository(
        EventSourceManager(parameters.serverUrl + "/actions/events/subscribe/sse", networkLogger),
        tokenStore,
        this,
        GsonBuilder()
            .registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
            .registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
            .registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()
    )
    /**
     * Set true only after all four subscriptions are added, and reset by
     * updateLwpUserState(false) or stop().
     */
    private var subscriptionActive: Boolean = false
    /**
     * Holds the four lwp subscriptions. clear() disposes them but keeps the container usable,
     * whereas dispose() would make every later add dispose at once, so restarts rely on clear.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Behavior subjects replay their latest value to each new subscriber, so late readers of
     * userProperties or dispatcher get the last state at once.
     */
    @JvmField internal val userPropertiesSubject: io.reactivex.subjects.BehaviorSubject<LwpUserProperties> = io.reactivex.subjects.BehaviorSubject.create<LwpUserProperties>()
    @JvmField internal val dispatcherSubject: io.reactivex.subjects.BehaviorSubject<LwpDispatcher> = io.reactivex.subjects.BehaviorSubject.create<LwpDispatcher>()
    @JvmField internal val stateSubject: io.reactivex.subjects.BehaviorSubject<BindViewException> = io.reactivex.subjects.BehaviorSubject.create<BindViewException>()
    private val user: BaseRestUser = parameters.user
    /**
     * A PublishSubject replays nothing, and the fourth chain delays its subscription by 3 s, so
     * only values pushed at least 3 s after initializeLwpSubscription reach that chain.
     */
    private val connectionStateSubject: io.reactivex.subjects.PublishSubject<Boolean> = io.reactivex.subjects.PublishSubject.create<Boolean>()

    override val userProperties: io.reactivex.subjects.BehaviorSubject<LwpUserProperties>
        get() {
            // Unlike dispatcher, reading this never starts the subscriptions.
            return this.userPropertiesSubject
        }

    override val dispatcher: io.reactivex.subjects.BehaviorSubject<LwpDispatcher>
        get() {
            // This check is unlocked; initializeLwpSubscription checks again under the lock, so
            // readers racing here still start the chains only once.
            if (!this.subscriptionActive) {
                initializeLwpSubscription()
            }
            return this.dispatcherSubject
        }

    override val valviRoStatus: io.reactivex.Observable<BaseResponse>
        get() {
            return this.tokenStore.withValidToken(CallbackAdapter(this,1) as io.reactivex.functions.Function<String, io.reactivex.Observable<BaseResponse>>)
        }

    override fun deactivate(): io.reactivex.Observable<BaseResponse> {
        return this.tokenStore.withValidToken(SwitchingCallback(this,3) as io.reactivex.functions.Function<String, io.reactivex.Observable<BaseResponse>>)
    }

    fun fetchUserProperties(): io.reactivex.Observable<LwpUserProperties> {
        // TaskDispatcher(this,0) makes the token-guarded request. take(1) completes after the
        // first mapped value, so inside the merge only the event stream keeps emitting after that.
        return this.tokenStore.withValidToken(TaskDispatcher(this,0) as io.reactivex.functions.Function<String, io.reactivex.Observable<LwpUsersRequest>>).doOnNext(ActionRouter.VARIANT_4).compose(StackTraceCarrier.ChainFactory("s", "userProperties CHECK_CONN")).map(BeaconResponseMapper.valviRoProperties as io.reactivex.functions.Function<LwpUsersRequest, LwpUserProperties>).take(1)
    }

    @Synchronized
    fun initializeLwpSubscription() {
        if (this.subscriptionActive) {
            return
        }
        try {
            Logger2.info("s", "initializeLwpSubscription")
            // Drops anything an earlier attempt added before it threw, since subscriptionActive
            // stayed false then and a second set would otherwise run beside it.
            this.disposables.clear()

            // Chain one merges the one-shot fetch with pushed property events; on error, retryWhen
            // resubscribes the whole merge, so the fetch runs again.
            this.disposables.add(io.reactivex.Observable.merge(fetchUserProperties(), this.eventRepository.lwpUserPropertiesEvents()).compose(StackTraceCarrier.ChainFactory("s", "observer1:")).doOnError(LwpSensorCheckSubscriber(this,0))
                    .retryWhen(SwitchingCallback(delayedRetry(5L, bindToLifecycle()),2) as io.reactivex.functions.Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<Long>>)
                    .doOnNext(LwpPropertiesSubscriber(this,1))
                    .doOnNext(LwpUserLogger(this,0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(ActionDispatcher.LWP_PROPERTIES_HANDLER, GatewayHandler.KIND_6))

            // Chain two gets connected dispatchers through the token store; a retry resubscribes
            // from the token step, so that step runs again too.
            this.disposables.add(this.tokenStore.withValidToken(GatewayStatusMapper(this,0) as io.reactivex.functions.Function<String, io.reactivex.Observable<ConnectedDispatchers>>).doOnNext(SelectorHandler.CONNECTED_USERS_6).compose(StackTraceCarrier.ChainFactory("s", "getConnectedUsers -> ")).doOnError(SwitchDispatcher2(this,3))
                    .retryWhen(FunctionInvoker(delayedRetry(5L, bindToLifecycle()),0) as io.reactivex.functions.Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<Long>>)
                    .doOnNext(ConnectedDispatchersSubscriber(this,1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(ConnectedDispatchersSubscriber(this,0), ErrorConsumers.LOG))

            // Chain three takes dispatcher events from the SSE repository and retries them the
            // same way.
            this.disposables.add(this.eventRepository.lwpDispatcherEvents().compose(StackTraceCarrier.ChainFactory("s", "eventRepository.eventLwpDispatcher -> ")).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(LwpPropertiesSubscriber(this,0))
                    .retryWhen(ResponseMapper(delayedRetry(5L, bindToLifecycle()),0) as io.reactivex.functions.Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<Long>>)
                    .doOnNext(LwpDispatcherSubscriber(this,0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(ActionDispatcher2(this,1), SelectorHandler.ERROR_REPORTER_5))

            // Waits 3 seconds before subscribing, then throttles state changes by 1 second.
            this.disposables.add(this.connectionStateSubject.delaySubscription(3L, TimeUnit.SECONDS).throttleWithTimeout(1L, TimeUnit.SECONDS).switchMap(SwitchDispatcher2(this,2) as io.reactivex.functions.Function<Boolean, io.reactivex.Observable<LwpUserProperties>>)
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(LwpSensorCheckSubscriber(this,1), SwitchFunction.HANDLER_8))
            // An exception above skips this line, so the next call starts over.
            this.subscriptionActive = true
        } catch (e: IllegalArgumentException) {
            // Wraps an IllegalArgumentException raised while building the chains; it reaches
            // callers of initializeLwpSubscription, updateLwpUserState(true) and the dispatcher
            // getter.
            throw ServerNameSyntaxException(e)
        }
    }

    override fun stopSession() {
        // The call is subscribed here and its result dropped. stopSession, pong, startSession and
        // disconnect all assign disposer, so it holds only the latest of these calls.
        val disposable: io.reactivex.disposables.Disposable = this.tokenStore.withValidToken(GatewayLookupMapper(this,1) as io.reactivex.functions.Function<String, io.reactivex.Observable<Response<Void>>>).subscribe(SelectorHandler.RESPONSE_IGNORER_7, RxHandler.TIMEOUT_ERROR)
        disposer = disposable
    }

    override fun subscribeEvents(body: SseEventsFilter): io.reactivex.Observable<Response<Void>> {
        // The observable is returned to the caller, who subscribes and handles errors, unlike the
        // session calls subscribed here.
        return this.tokenStore.withValidToken(EventFilterCallback(this,body,1) as io.reactivex.functions.Function<String, io.reactivex.Observable<Response<Void>>>)
    }

    override fun unsubscribeEvents(): io.reactivex.Observable<Response<Void>> {
        return this.tokenStore.withValidToken(DispatchCallback(this,1) as io.reactivex.functions.Function<String, io.reactivex.Observable<Response<Void>>>)
    }

    /**
     * Answers an SSE ping of the event stream through the gateway (the one GatewayLookupMapper
     * kind that nothing else starts); the answer itself is not read.
     */
    override fun pong() {
        disposer = this.tokenStore.withValidToken(GatewayLookupMapper(this,0) as io.reactivex.functions.Function<String, io.reactivex.Observable<BaseResponse>>).subscribe(SelectorHandler.RESPONSE_IGNORER_7, ErrorConsumers.LOG)
    }

    override fun startSession() {
        // Same fire-and-forget pattern as stopSession, with ActionRouter.VARIANT_5 handling
        // errors.
        val disposable: io.reactivex.disposables.Disposable = this.tokenStore.withValidToken(GatewayStatusMapper(this,1) as io.reactivex.functions.Function<String, io.reactivex.Observable<Response<Void>>>).subscribe(SelectorHandler.RESPONSE_IGNORER_7, ActionRouter.VARIANT_5)
        disposer = disposable
    }

    /** Each value updateLwpUserState pushes. */
    fun observeLwpUserState(): io.reactivex.Observable<Boolean> = connectionStateSubject.hide()

    fun updateLwpUserState(active: Boolean) {
        Logger2.debug("s", "lonewworkerfeature: GatewayRepository updateLwpUserState($active)")
        // A true value stays idempotent through initializeLwpSubscription's flag check, and a
        // false value clears under the same lock that initialization holds.
        if (active) {
            initializeLwpSubscription()
        } else {
            synchronized(this) {
                this.disposables.clear()
                this.subscriptionActive = false
            }
        }
        // The value is pushed after the start or clear, whatever it is. For example, two true
        // calls 0.4 s apart, made after the fourth chain has subscribed, reach its switchMap once,
        // 1 s after the second, while observeLwpUserState subscribers see both.
        this.connectionStateSubject.onNext(active)
    }

    override fun disconnect() {
        EventBus.log(DisconnectStartMessage)
        // The start is logged before subscribing; LwpUserLogger(this,1) receives success and
        // LwpDispatcherSubscriber(this,1) receives errors.
        val disposable: io.reactivex.disposables.Disposable = this.tokenStore.withValidToken(SwitchCallback(this,0) as io.reactivex.functions.Function<String, io.reactivex.Observable<Response<Void>>>).subscribe(LwpUserLogger(this,1), LwpDispatcherSubscriber(this,1))
        disposer = disposable
    }

    override fun stop() {
        // Order: subscriptions, then event repository, then token store, then LifecycleHost.stop(),
        // with log lines before and after.
        EventBus.log { "=>stop " + this }
        synchronized(this) {
            this.disposables.clear()
            // Resetting the flag lets a later dispatcher read or updateLwpUserState(true) build
            // the chains again.
            this.subscriptionActive = false
        }
        this.eventRepository.stop()
        this.tokenStore.stop()
        super.stop()
        EventBus.log { "<=stop " + this }
    }

    companion object {
        const val FLAG_NONE = 0
        const val flags = 0
        const val code = 0
    }
}
