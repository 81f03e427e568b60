package app.gateway2

import app.beacon3.BeaconRepository
import app.callbacks3.EmcService
import app.callbacks5.ValviRoStore
import app.gateway.mapping.CallRequestRepository
import app.indoor4.IndoorRequests
import app.map3.WelsaFenService
import app.mapping.MapService
import app.request.UserActionJournalDataSource
import app.sse.EventStreams
import app.sse.cache.EventSink
import app.upload.FileTransferSource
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
     * The server-sent event streams.
     */
    val dataStore: EventStreams

    /**
     * The sink of the SSE events this gateway's stream subscribers register for.
     */
    val eventSink: EventSink

    val historyService: WelsaFenService

    val profileService: MapService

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
     * The file transfer endpoints of this server: attachment up- and downloads.
     */
    val files: FileTransferSource

    /**
     * The team (workgroup) endpoints of this server.
     */
    val teams: TeamsSource
}
