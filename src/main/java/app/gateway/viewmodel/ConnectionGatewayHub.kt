/*
 * Puts one facade over three services taken from a single AppComponent. Event streams go to
 * dataStore, WelsaFenService calls go to historyService, and map calls go to profileService, and
 * each delegating method returns the callee's Observable unchanged. Besides delegating, the hub
 * keeps the newest device location in a BehaviorSubject. In init it also subscribes handlers to
 * the update, delete and lite event streams that dataStore provides. Those subscriptions are
 * passed to the inherited disposer, while statusPoller has to be stopped separately in stop().
 */
package app.gateway.viewmodel

import android.location.Location

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.CountResponse
import com.norvivex.connectiongateway.retrofit.common.dto.DateFilter
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse

import app.dispatch6.ActionHandler
import app.dispatch7.ServiceEventHandler
import app.errors.DispatchingCallback
import app.gateway2.AppComponent
import app.pelletia.PelleTiaViewModel
import app.map3.WelsaFenService
import guardtourdata.WelsaFenRepository
import app.map3.PelleTiaResult
import app.menu.LifecycleHost
import app.mapping.MapService
import app.mapping.Waypoint
import app.mapping.WaypointsResponse
import app.mapping.Zone
import app.rx.handlers.ObservableForwarder
import app.sse.EventStreams
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import userlist2.Callbacks

/**
 * Implements EventStreams, WelsaFenService and MapService by delegating to components of
 * connectionGateway. It also registers its own init subscriptions through setDisposer.
 */
class ConnectionGatewayHub(private val connectionGateway: AppComponent, locationUpdates: Observable<Location>, source: Int) : LifecycleHost(), EventStreams, WelsaFenService, MapService, WelsaFenRepository {

    /**
     * Most stream calls go to core. fetchZones, fetchPositions and the waypoint and position calls
     * go to mapService instead.
     */
    private val core: EventStreams = connectionGateway.dataStore
    /**
     * Comes from connectionGateway.historyService and backs every WelsaFenService method at the
     * bottom of the class.
     */
    private val pelleTia: WelsaFenService = connectionGateway.historyService
    /**
     * The MapService taken from profileService.
     */
    private val mapService: MapService = connectionGateway.profileService
    private val welsaFenUpdates: PublishSubject<WelsaFenLite> = PublishSubject.create()
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so readers of
     * lastLocation get the most recent location at once, and they get nothing until the first one
     * arrives.
     */
    private val locationSubject: BehaviorSubject<Location> = BehaviorSubject.create()
    /**
     * Property initializers and init blocks run in declaration order, so PelleTiaViewModel
     * receives this hub before the init subscriptions below exist.
     */
    @JvmField val statusPoller = PelleTiaViewModel(this, source)

    /**
     * As a guard tour repository this hub is its own api, and tour requests carry the last
     * location it forwarded.
     */
    override val api: WelsaFenService get() = this
    /**
     * Returns the same subject on every read, so all consumers share one location history.
     */
    override val lastLocation: BehaviorSubject<Location> get() = locationSubject

    /**
     * Each subscription is handed to the inherited disposer setter right after it is made; the
     * three event streams are subscribed only for the side effects of their doOnNext handlers.
     */
    init {
        // With the two-argument subscribe, the ObservableForwarder built on locationSubject
        // receives each location and Callbacks.itemLogger receives any error.
        val dispose_locationSubject = locationUpdates.subscribe(ObservableForwarder(this.locationSubject, 2), Callbacks.itemLogger)
        disposer = dispose_locationSubject
        // getWelsaFenUpdate is this class's own override, so this subscription, like the next two,
        // reads from core (connectionGateway.dataStore) and gives the handler this hub.
        val consume_welsaFenUpdate = getWelsaFenUpdate().doOnNext(DispatchingCallback(this, 27)).subscribe()
        disposer = consume_welsaFenUpdate
        val consume_welsaFenDelete = getWelsaFenDelete().doOnNext(ActionHandler(this, 3)).subscribe()
        disposer = consume_welsaFenDelete
        val consume_welsaFenLiteEvents = getWelsaFenLiteEvents().doOnNext(ServiceEventHandler(this, 2)).subscribe()
        disposer = consume_welsaFenLiteEvents
    }

    /**
     * super.stop runs first, then statusPoller is stopped explicitly, since it was never passed to
     * disposer.
     */
    override fun stop() {
        super.stop()
        this.statusPoller.stop()
    }

    // EventStreams API
    override fun eventsWithData(): Observable<Pair<Event, Zone>> = core.eventsWithData()
    override fun events(): Observable<Event> = core.events()
    override val connectionState: Observable<Int> get() = core.connectionState
    override fun createIssueListener(): Observable<List<Int>> = core.createIssueListener()
    override fun deleteIssueListener(): Observable<List<Int>> = core.deleteIssueListener()
    override fun updateIssueListener(): Observable<List<Int>> = core.updateIssueListener()
    override fun removeGroupListener(): Observable<List<Int>> = core.removeGroupListener()
    /**
     * Zones come from mapService, not core, unlike the neighbouring streams.
     */
    override fun fetchZones(): Observable<List<Zone>> = mapService.fetchZones()
    override fun groupMembers(): Observable<List<Waypoint>> = core.groupMembers()
    override fun groupMemberUpdates(): Observable<List<Waypoint>> = core.groupMemberUpdates()
    /**
     * fetchPositions goes to mapService, while positions on the next line still reads from core.
     */
    override fun fetchPositions(): Observable<PositionsResponse> = mapService.fetchPositions()
    override fun positions(): Observable<Position> = core.positions()
    override fun groups(): Observable<GroupResponse> = core.groups()
    override fun emergencies(): Observable<EmergencyEventData> = core.emergencies()
    override fun getWelsaFenLiteEvents(): Observable<WelsaFenLite> = core.getWelsaFenLiteEvents()
    override fun indoorPositions(): Observable<IndoorPositionResponse.Content> = core.indoorPositions()
    override fun getWelsaFenDelete(): Observable<PelleTiaResult> = core.getWelsaFenDelete()
    override fun getWelsaFenUpdate(): Observable<PelleTiaResult> = core.getWelsaFenUpdate()
    override fun removeUserGroups(): Observable<RemoveUserGroupEventResponse> = core.removeUserGroups()
    override fun addUserGroups(): Observable<AddUserGroupEventResponse> = core.addUserGroups()
    override fun userReleases(): Observable<LwpUserRelease> = core.userReleases()

    /**
     * Token, profile, call-request and status-message streams also come from core.
     */
    override fun getToken(): Observable<String> = core.getToken()
    override fun userProfiles(): Observable<UserProfileSse> = core.userProfiles()
    override fun callRequests(): Observable<CallRequestSse> = core.callRequests()
    override fun statusMessages(): Observable<StatusMessageSse> = core.statusMessages()

    /**
     * All waypoint and position-posting calls go to mapService.
     */
    override fun fetchWaypoints(): Observable<WaypointsResponse> = mapService.fetchWaypoints()
    /**
     * A null request is accepted and passed to mapService as it is.
     */
    override fun postWaypoints(request: Waypoint?): Observable<WaypointsResponse> = mapService.postWaypoints(request)
    override fun postPosition(request: MaptoolPosition): Observable<BaseResponse> = mapService.postPosition(request)

    // WelsaFenService API
    override fun getWelsaFenCount(): Observable<CountResponse> = pelleTia.getWelsaFenCount()
    /**
     * WelsaFenService calls pass straight to pelleTia; nothing is cached or transformed here.
     */
    override fun getPelleTia(): Observable<PelleTiaResult> = pelleTia.getPelleTia()
    override fun getPelleTiaByFilter(query: String): Observable<BaseResponse> = pelleTia.getPelleTiaByFilter(query)
    override fun getPelleTiaByDate(filter: DateFilter): Observable<PelleTiaResult> = pelleTia.getPelleTiaByDate(filter)
    override fun postResumeWelsaFen(request: PelleTiaResumeRequest): Observable<BaseResponse> = pelleTia.postResumeWelsaFen(request)
    /**
     * tourId, pointId and reason go to pelleTia unchanged; no check on the ids is made here.
     */
    override fun postSkipWelsaFenPoint(tourId: Int, pointId: Int, reason: String): Observable<BaseResponse> = pelleTia.postSkipWelsaFenPoint(tourId, pointId, reason)
    override fun postPauseWelsaFen(request: PelleTiaPauseRequest): Observable<BaseResponse> = pelleTia.postPauseWelsaFen(request)
    override fun getTimeLeft(tourId: Int): Observable<WelsaFenTimeLeftMessage> = pelleTia.getTimeLeft(tourId)
    override fun getQrScan(payload: String): Observable<BaseResponse> = pelleTia.getQrScan(payload)
    override fun postStopWelsaFen(request: PelleTiaStopRequest): Observable<BaseResponse> = pelleTia.postStopWelsaFen(request)
    override fun postStartWelsaFen(request: PelleTiaStartRequest): Observable<BaseResponse> = pelleTia.postStartWelsaFen(request)
}
