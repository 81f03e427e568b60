package com.norvivex.connectiongateway

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.beacon3.BeaconRepository
import app.callbacks3.EmcService
import app.callbacks5.ValviRoStore
import app.dispatch5.EmergencyRepository
import app.gateway.mapping.CallRequestRepository
import app.gateway2.AppComponent
import app.gateway2.IndoorConfig
import app.indoor4.IndoorRequests
import app.map3.WelsaFenService
import app.mapping.MapService
import app.request.UserActionJournalDataSource
import app.sse.EventStreams
import app.sse.cache.EventSink
import app.upload.FileTransferSource
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import emergencysender.EmergencyEventRequests
import io.reactivex.Observable
import app.callbacks5.SessionControl
import app.menu.TrafficRecorder
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import network.TeamsSource
import wrapper.Container

/**
 * Bound service that keeps the connection gateway of the current server. pendingCalls holds the
 * gateway, or an empty Container while none is connected; binders see the gateway that is current
 * when they read it.
 */
class GatewayService : Service() {

    @JvmField
    val tag: String = "GatewayService"

    @JvmField
    val pendingCalls: BehaviorSubject<Container<AppComponent?>> = BehaviorSubject.createDefault(Container(null))

    private val binder = GatewayBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        pendingCalls.value?.value?.stop()
        super.onDestroy()
    }

    /**
     * Reading a member while no gateway is connected throws IllegalStateException.
     */
    private fun current(): AppComponent =
        pendingCalls.value?.value ?: throw IllegalStateException("no connection gateway")

    inner class GatewayBinder : Binder(), AppComponent {
        /**
         * The bound service itself, for callers that start or stop its gateway.
         */
        val service: GatewayService get() = this@GatewayService

        override val connection: ValviRoStore get() = current().connection
        override val emergencyRequests: EmergencyEventRequests get() = current().emergencyRequests
        override val dataStore: EventStreams get() = current().dataStore
        override val eventSink: EventSink get() = current().eventSink
        override val historyService: WelsaFenService get() = current().historyService
        override val profileService: MapService get() = current().profileService
        override val recorderService: app.menu.TrafficRecorder get() = current().recorderService
        override val deviceStateService: EmcService get() = current().deviceStateService
        override val authService: CallRequestRepository get() = current().authService
        override val uajRequests: UserActionJournalDataSource get() = current().uajRequests
        override val beaconPlacementRequests: BeaconRepository get() = current().beaconPlacementRequests
        override val indoorLevelsRequests: IndoorRequests get() = current().indoorLevelsRequests
        override val config: Observable<Pair<RestParameters, IndoorConfig>> get() = current().config
        override val files: FileTransferSource get() = current().files
        override val emergencyRepository: EmergencyRepository get() = current().emergencyRepository
        override val calriRen: app.calriren.CalriRenRepository get() = current().calriRen
        override val userProfileRequests: app.profile.UserProfileRepository get() = current().userProfileRequests
        override val teams: TeamsSource get() = current().teams
        override val userService: app.gateway2.UserService get() = current().userService
        override val chatService: app.gateway2.ChatService get() = current().chatService
        override val account: app.config.UserProfile2 get() = current().account
        override val device: app.gateway2.GatewayDevice get() = current().device
        override fun broadcastConnection(): Observable<Boolean> = current().broadcastConnection()
        override fun broadcastFeature(): Observable<Boolean> = current().broadcastFeature()

        override fun addTrafficCallback(callback: () -> Unit): Disposable = current().addTrafficCallback(callback)

        /**
         * Stops the gateway that is current; with none connected there is nothing to stop.
         */
        override fun stop() {
            pendingCalls.value?.value?.stop()
        }
    }

    /**
     * Starts the gateway of the EMC connection: a gateway is built for these REST parameters,
     * published in pendingCalls in place of any earlier one, and its lone-worker session is
     * started; emits true once that is done. The work runs when subscribed, so a failure goes to
     * the subscriber's error handler.
     */
    fun initEmcManager(rest: RestParameters, trafficRecorder: TrafficRecorder): Observable<Boolean> =
        Observable.fromCallable {
            val gateway = ConnectionGateway(rest, trafficRecorder)
            val previous = pendingCalls.value?.value
            pendingCalls.onNext(Container(gateway))
            previous?.stop()
            (gateway.connection as SessionControl).startSession()
            true
        }

    companion object {
        const val SERVICE_ID: Int = 1

        /**
         * The component once a gateway is connected: the binder waits for its service's first
         * gateway (its members throw before), any other component is a gateway already.
         */
        @JvmStatic
        fun connected(component: AppComponent): Observable<AppComponent> =
            (component as? GatewayBinder)?.service?.pendingCalls?.filter { it.value != null }?.take(1)?.map { component }
                ?: Observable.just(component)
    }
}
