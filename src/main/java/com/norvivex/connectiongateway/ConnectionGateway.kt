package com.norvivex.connectiongateway

import app.beacon3.BeaconRepository
import app.beacon3.BeaconRepositoryImpl
import app.callbacks3.EmcClient
import app.callbacks3.EmcService
import app.callbacks5.ValviRoGateway
import app.callbacks5.ValviRoStore
import app.calriren.CalriRenRepository
import app.calriren.CalriRenRepositoryImpl
import app.dispatch5.EmergencyClient
import app.dispatch5.EmergencyRepository
import app.email.EmailClient
import app.gateway.mapping.CallRequestRepository
import app.gateway.mapping.RetrofitCallRequestRepository
import app.gateway2.AppComponent
import app.gateway2.ChatService
import app.gateway2.GatewayDevice
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.users2.UserManager
import app.gateway2.IndoorConfig
import app.http.ImeiHeaderInterceptor
import app.indoor4.IndoorClient
import app.indoor4.IndoorRepository
import app.indoor4.IndoorRequests
import app.indoor4.IndoorRequestsClient
import app.map3.WelsaFenClient
import app.map3.WelsaFenService
import app.mapping.MapService
import app.mapping.MapServiceImpl
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.profile.UserProfileRepository
import app.profile.UserProfileRepositoryImpl
import app.request.UserActionJournalClient
import app.request.UserActionJournalDataSource
import app.rx3.SessionApi
import app.rx3.TokenManager
import app.sse.EventStreams
import app.sse.cache.EventSink
import app.upload.FileTransferClient
import app.upload.FileTransferSource
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import download.EventBus
import emergencysender.EmergencyEventClient
import emergencysender.EmergencyEventRequests
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import network.TeamsRemoteSource
import network.TeamsSource
import settings.SettingsRepository
import unnamed.ApiServiceFactory
import x.RestGateway

/**
 * One server's connection gateway, built for the REST parameters of a connect: a token store
 * over the server's session endpoint, and every REST client of the server sharing it and the
 * traffic recorder. The lone-worker gateway also carries the SSE event repository, whose streams
 * and sink the gateway hands out.
 */
class ConnectionGateway(
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : AppComponent, RestGateway {

    private val sessionApi: SessionApi? = ApiServiceFactory(
        restParameters.serverUrl,
        SessionApi::class.java,
        EventBus(),
        Triple(30L, 20L, 20L)
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(trafficRecorder = trafficRecorder)
    }.createService()

    /**
     * Asks for the session token at once and again whenever a request finds it invalid.
     */
    val tokenStore = TokenManager(sessionApi, restParameters.user)

    private val valviRoGateway = ValviRoGateway(tokenStore, restParameters, trafficRecorder)

    private val settings = SettingsRepository(tokenStore, restParameters, trafficRecorder)

    override val connection: ValviRoStore = valviRoGateway

    override val dataStore: EventStreams = valviRoGateway.eventRepository

    override val eventSink: EventSink = valviRoGateway.eventRepository.sseClient

    override val historyService: WelsaFenService = WelsaFenClient(tokenStore, restParameters, trafficRecorder)

    override val profileService: MapService = MapServiceImpl(tokenStore, restParameters, trafficRecorder)

    override val recorderService: TrafficRecorder = trafficRecorder

    override val deviceStateService: EmcService = EmcClient(tokenStore, restParameters, trafficRecorder)

    override val authService: CallRequestRepository =
        RetrofitCallRequestRepository(tokenStore, restParameters, trafficRecorder, this)

    override val uajRequests: UserActionJournalDataSource =
        UserActionJournalClient(tokenStore, restParameters, trafficRecorder)

    override val beaconPlacementRequests: BeaconRepository =
        BeaconRepositoryImpl(tokenStore, restParameters, trafficRecorder)

    override val indoorLevelsRequests: IndoorRequests = IndoorRequestsClient(
        tokenStore,
        restParameters,
        IndoorClient(restParameters, trafficRecorder),
        IndoorRepository(restParameters, trafficRecorder)
    )

    /**
     * The REST parameters with the server's indoor settings: the training time-out is the
     * server's "training_timeout" setting, in milliseconds.
     */
    override val config: Observable<Pair<RestParameters, IndoorConfig>> =
        settings.getSettingLong("training_timeout").map { timeout -> Pair(restParameters, IndoorConfig(timeout)) }

    override val files: FileTransferSource = FileTransferClient(tokenStore, restParameters, trafficRecorder)

    override val emergencyRepository: EmergencyRepository = EmergencyClient(tokenStore, restParameters, trafficRecorder)

    override val calriRen: CalriRenRepository = CalriRenRepositoryImpl(tokenStore, restParameters, trafficRecorder)

    override val userProfileRequests: UserProfileRepository =
        UserProfileRepositoryImpl(tokenStore, restParameters, trafficRecorder)

    override val teams: TeamsSource = TeamsRemoteSource(tokenStore, restParameters, trafficRecorder)

    override val userService: app.gateway2.UserService = app.gateway2.UserService(userProfileRequests)

    override val chatService: ChatService = ChatService(deviceStateService)

    /**
     * The current user of the app, from whom the REST user of the connect was built.
     */
    override val account: UserProfile2
        get() = AppComponentHolder.getComponent(UserManager::class.java).getCurrentUser()

    override val device: GatewayDevice = GatewayDevice(restParameters.imei)

    override fun broadcastConnection(): Observable<Boolean> = valviRoGateway.observeLwpUserState()

    override fun broadcastFeature(): Observable<Boolean> =
        valviRoGateway.userProperties.map { it.enabled == true }

    override val emergencyRequests: EmergencyEventRequests = EmergencyEventClient(
        tokenStore,
        restParameters,
        trafficRecorder,
        EmailClient(tokenStore, restParameters, trafficRecorder)
    )

    /**
     * Posted through the call request endpoints of this server.
     */
    override fun sendCallRequest(request: CallRequestContent): Observable<Boolean> =
        authService.createCallRequest(request)

    /**
     * A non-empty token means the session with this server is up, so requests flow again.
     */
    override fun addTrafficCallback(callback: () -> Unit): Disposable =
        tokenStore.tokenSubject.filter { it.isNotEmpty() }.subscribe { callback() }

    /**
     * Stops the lone-worker gateway: its SSE event repository and the token store they share.
     */
    override fun stop() = valviRoGateway.stop()
}
