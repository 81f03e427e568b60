package app.gateway2

import app.beacon3.BeaconRepository
import app.callbacks3.EmcService
import app.callbacks5.ValviRoStore
import app.config.UserProfile2
import app.dispatch5.EmergencyRepository
import app.gateway.mapping.CallRequestRepository
import app.indoor4.IndoorRequests
import app.map3.WelsaFenService
import app.mapping.MapService
import app.menu.TrafficRecorder
import app.request.UserActionJournalDataSource
import app.sse.EventStreams
import app.sse.cache.EventSink
import app.upload.FileTransferSource
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import emergencysender.EmergencyEventRequests
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import network.TeamsSource

/**
 * One server's connection gateway: the lone-worker connection and the REST services reached
 * through it.
 */
interface AppComponent {
    /**
     * The lone-worker connection with the user's properties and dispatcher.
     */
    val connection: ValviRoStore

    /**
     * The emergency event endpoint of this server.
     */
    val emergencyRequests: EmergencyEventRequests

    /**
     * The server-sent event streams.
     */
    val dataStore: EventStreams

    /**
     * The sink of the SSE events this gateway's stream subscribers register for.
     */
    val eventSink: EventSink

    val historyService: WelsaFenService

    val profileService: MapService

    /**
     * The recorder this gateway's REST clients report their traffic to.
     */
    val recorderService: TrafficRecorder

    val deviceStateService: EmcService

    /**
     * The call request endpoints of this server.
     */
    val authService: CallRequestRepository

    /**
     * The user action journal endpoints of this server.
     */
    val uajRequests: UserActionJournalDataSource

    /**
     * The fixed beacon endpoints of this server, used by beacon placement.
     */
    val beaconPlacementRequests: BeaconRepository

    /**
     * The indoor endpoints of this server: levels, locations, trained points, map files, positions.
     */
    val indoorLevelsRequests: IndoorRequests

    /**
     * The connection parameters of this gateway with the indoor settings read from its server;
     * emits again when the settings change.
     */
    val config: Observable<Pair<RestParameters, IndoorConfig>>

    /**
     * The file transfer endpoints of this server: attachment up- and downloads.
     */
    val files: FileTransferSource

    /**
     * The emergency endpoints of this server: emergencies are started and stopped through it.
     */
    val emergencyRepository: EmergencyRepository

    /**
     * The yellow alarm endpoints of this server: start, continue, stop and the time left.
     */
    val calriRen: app.calriren.CalriRenRepository

    /**
     * The user profile endpoints of this server: profiles, schemas and profile updates.
     */
    val userProfileRequests: app.profile.UserProfileRepository

    /**
     * The team (workgroup) endpoints of this server.
     */
    val teams: TeamsSource

    /**
     * The users of this server.
     */
    val userService: UserService

    /**
     * The comment threads (journals) of this server's issues.
     */
    val chatService: ChatService

    /**
     * The app's user this gateway's REST user is built from.
     */
    val account: UserProfile2

    /**
     * The device this gateway speaks for.
     */
    val device: GatewayDevice

    /**
     * Each lone-worker user state (active or not) this gateway pushes to its server.
     */
    fun broadcastConnection(): Observable<Boolean>

    /**
     * Whether the lone-worker feature is enabled for the user on this server, from each update
     * of the user's properties.
     */
    fun broadcastFeature(): Observable<Boolean>

    /**
     * Runs the callback each time requests to this server can flow again, that is each time a
     * session token arrives. Disposing the result stops the callbacks.
     */
    fun addTrafficCallback(callback: () -> Unit): Disposable

    /**
     * Ends this gateway's connection; the connection manager calls it when it stops.
     */
    fun stop()
}
