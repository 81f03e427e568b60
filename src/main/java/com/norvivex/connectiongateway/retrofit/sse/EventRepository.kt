/*
 * Turns one token-authenticated server-sent event connection into many typed Rx streams. The
 * connection opens with a valid token, and share() lets every listener use it. It is restarted
 * after each error and subscribed again, and every received message sets the connection state to
 * 1. Each public stream filters the shared messages by event name and parses their data with Gson.
 * The init block answers PING events with a pong, feeds connection state to the SseEventSink and
 * builds the two waypoint streams. stop() ends the lifecycle and then stops the sink on an IO
 * thread.
 */
package com.norvivex.connectiongateway.retrofit.sse

import android.annotation.SuppressLint
import app.rx3.TokenProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import app.map3.PelleTiaResult
import heartbeat.PongClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import app.menu.LifecycleHost
import app.menu.StackTraceCarrier
import logging.logV
import app.mapping.Waypoint
import app.mapping.toModel
import app.mapping.Zone
import app.mapping.ZoneMapper
import app.sse.EventSource
import app.sse.EventStreams
import app.sse.cache.SseEventSink

internal class EventRepository(
    val eventSource: EventSource,
    tokenStore: TokenProvider,
    pong: PongClient,
    val gson: Gson
) : LifecycleHost(), EventStreams {

    private val tokens: TokenProvider = tokenStore

    /**
     * Emits, as a single item, the token that withValidToken hands to the lambda.
     */
    override fun getToken(): Observable<String> = tokens.withValidToken<String> { token -> Observable.just(token) }

    /**
     * Nothing opens until the first subscription. share() then gives every stream below one
     * upstream, which is disposed when the last subscriber leaves and started again by a later
     * one.
     */
    private val eventSourceObservable: Observable<SseData> = tokenStore.withValidToken<SseData> { token ->
        eventSource.start(token)
    }
        .compose(StackTraceCarrier.ChainFactory<SseData>("EventRepository", "eventSourceObservable observer -> "))
        .timeout(90, TimeUnit.SECONDS)
        .doOnNext {
            // connectionStateInner is declared further down, but it is only read when a message
            // arrives, and by then every property is set.
            connectionStateInner.onNext(1)
        }
        .doOnError {
            // Any error restarts the event source before retry subscribes again. This includes the
            // timeout raised when no message comes for 90 seconds.
            eventSource.restart()
        }
        .retry { _: Throwable -> true }
        .retryWhen { errors ->
            errors.flatMap {
                Observable
                    .just(1)
                    .delay(60 * 60, TimeUnit.SECONDS)
            }
        }
        .compose(bindToLifecycle())
        .share()

    /**
     * The sink is given the pong client and a callback that restarts the event source.
     */
    val sseClient = SseEventSink(pong, {
        eventSource.restart()
    })
    /**
     * Starts at 0, so connectionState has a value before the first message arrives.
     */
    val connectionStateInner: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /**
     * Assigned in init, where the shared JSON list type is built. groupMemberUpdates and
     * groupMembers map these streams.
     */
    private val waypointDtoDeleteEvents: Observable<List<WaypointDto>>
    private val waypointDtoUpdateEvents: Observable<List<WaypointDto>>

    init {
        logV { "init" }
        // This is the first subscriber of the shared stream, so it opens the connection as soon as
        // the repository is built. It answers each PING with a pong.
        disposer = events()
                .filter { event -> event == Event.PING }
                .subscribe({ pong.pong() }, { it.printStackTrace() })
        sseClient.add(EventRepository::class, Event.PING)
        // Each distinct state goes to the sink. An error on the state stream stops the sink.
        disposer = connectionState.subscribe(
                { state -> sseClient.onConnectionState(state) },
                {
                    sseClient.stop()
                }
            )
        // Both waypoint streams share the same JSON list type
        val waypointDtoType: Type = object : TypeToken<List<WaypointDto>>() {}.type
        waypointDtoDeleteEvents = waypointEvents(waypointDtoType, "waypoint_delete")
        waypointDtoUpdateEvents = waypointEvents(waypointDtoType, "waypoint_update", "waypoint_create")
    }

    @SuppressLint("CheckResult")
    override fun stop() {
        super.stop()
        // The sink is stopped on an IO thread after super.stop(), so stop() returns without
        // waiting for it.
        Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe({ sseClient.stop() }, { it.printStackTrace() })
    }

    /**
     * distinctUntilChanged collapses the 1 pushed for every message: 0,1,1,1 reaches subscribers
     * as 0,1.
     */
    override val connectionState: Observable<Int>
        get() = connectionStateInner
            .compose(StackTraceCarrier.ChainFactory<Int>("EventRepository", "getConnectionState"))
            .distinctUntilChanged()

    /**
     * Passes only messages whose name is in eventNames and parses their data as clazz. A parse
     * failure ends only this caller's stream with an error, because it happens after share() and
     * outside its retry.
     */
    fun <T> events(clazz: Class<T>, vararg eventNames: String): Observable<T> =
        eventSourceObservable
            .filter {
                eventNames.contains(it.event)
            }
            .map { event ->
                val json = gson.fromJson(event.data, clazz)
                json
            }

    /**
     * Every message, whatever its name, is converted into an Event.
     */
    override fun events(): Observable<Event> = eventSourceObservable
            .compose(StackTraceCarrier.ChainFactory<SseData>("EventRepository", "ddd"))
            .map { it.convert() }

    /**
     * The TypeToken subclass keeps List<Int> at runtime, so data such as [3,7] parses to listOf(3,
     * 7).
     */
    override fun createIssueListener(): Observable<List<Int>> = eventSourceObservable
        .filter { it.event == "issue_create" }
        .map { event ->
            gson.fromJson<List<Int>>(event.data, CreateIssueListenerType().type)
        }

    override fun deleteIssueListener(): Observable<List<Int>> = eventSourceObservable
        .filter { it.event == "issue_delete" }
        .map { event ->
            gson.fromJson<List<Int>>(event.data, DeleteIssueListenerType().type)
        }

    override fun updateIssueListener(): Observable<List<Int>> = eventSourceObservable
        .filter { it.event == "issue_update" }
        .map { event ->
            gson.fromJson<List<Int>>(event.data, UpdateIssueListenerType().type)
        }

    /**
     * Takes issue_close messages and reads their data as an Int array, so [4,9] gives listOf(4,
     * 9).
     */
    override fun removeGroupListener(): Observable<List<Int>> = eventSourceObservable
        .filter { it.event == "issue_close" }
        .map { event ->
            gson.fromJson(event.data, Array<Int>::class.java).toList()
        }

    override fun positions(): Observable<Position> = events(Position::class.java, "pos_post")

    /**
     * Builds the status message from the event name, not from its data. The !! cannot fail because
     * the filter only passes status_message.
     */
    override fun statusMessages(): Observable<StatusMessageSse> = eventSourceObservable
        .filter { it.event == "status_message" }
        .map { StatusMessageSse(mapSeeEven(it.event!!)) }

    override fun emergencies(): Observable<EmergencyEventData> = eventSourceObservable
        .filter { it.event == "emergency" }
        .map {
            gson.fromJson(it.data, EmergencyEventData::class.java)
        }

    /**
     * Through parseUserProfile, a missing or malformed body gives a UserProfileSse with a null
     * profile instead of an error.
     */
    override fun userProfiles(): Observable<UserProfileSse> = eventSourceObservable
        .filter { it.event == "user_profile_update" }
        .map { event ->
            UserProfileSse(Event.USER_PROFILE_UPDATED, parseUserProfile(event.data))
        }

    override fun userReleases(): Observable<LwpUserRelease> = eventSourceObservable
        .filter { it.event == "lwp_user_release" }
        .map { gson.fromJson(it.data, LwpUserRelease::class.java) }

    /**
     * Fed by waypoint_delete messages.
     */
    override fun groupMemberUpdates(): Observable<List<Waypoint>> =
        waypointDtoDeleteEvents.map { it.map { point -> point.toModel() } }

    /**
     * Fed by waypoint_update and waypoint_create messages.
     */
    override fun groupMembers(): Observable<List<Waypoint>> =
        waypointDtoUpdateEvents.map { it.map { point -> point.toModel() } }

    /** The zone carried in an event's data. */
    private fun SseData.toModel(): Zone = ZoneMapper.toZone(gson.fromJson(data, ZoneDto::class.java))

    /**
     * Pairs every message that carries data, whatever its name, with that data read as a ZoneDto
     * and mapped to a Zone.
     */
    override fun eventsWithData(): Observable<Pair<Event, Zone>> = eventSourceObservable
        .filter { it.data != null }
        .map { event ->
            Pair(event.convert(), event
                .toModel())
        }

    /**
     * A group parsed with id -1 is dropped after parsing.
     */
    override fun groups(): Observable<GroupResponse> = eventSourceObservable
        .filter { it.event == "group_update" }
        .map { gson.fromJson(it.data, GroupResponse::class.java) }
        .filter { it.id != -1 }

    /**
     * As with groups, a payload parsed with id -1 is dropped.
     */
    override fun addUserGroups(): Observable<AddUserGroupEventResponse> = eventSourceObservable
        .filter { it.event == "user_group_add" }
        .map { gson.fromJson(it.data, AddUserGroupEventResponse::class.java) }
        .filter { it.id != -1 }

    /**
     * The payload is ignored, and each call_request yields a new CallRequestSse.
     */
    override fun callRequests(): Observable<CallRequestSse> = eventSourceObservable
        .filter { it.event == "call_request" }
        .map { CallRequestSse() }

    override fun getWelsaFenUpdate(): Observable<PelleTiaResult> =
        events(PelleTiaEventsResponseDto::class.java, "guard_tour_update")
            .map { it.toModel() }

    override fun getWelsaFenDelete(): Observable<PelleTiaResult> =
        events(PelleTiaEventsResponseDto::class.java, "guard_tour_delete")
            .map { it.toModel() }

    override fun indoorPositions(): Observable<IndoorPositionResponse.Content> = eventSourceObservable
        .filter { it.event == "indoor_position" }
        .map {
            gson.fromJson(it.data, IndoorPositionResponse.Content::class.java)
        }

    /**
     * T is unchecked: Gson builds whatever typeOfT describes. Callers must pass a Type that
     * matches T, as init does with List<WaypointDto>.
     */
    fun <T> waypointEvents(typeOfT: Type, vararg eventNames: String): Observable<T> = eventSourceObservable
        .filter { eventNames.contains(it.event) }
        .map { event -> gson.fromJson<T>(event.data, typeOfT) }

    /**
     * Passes the event name through PelleTiaEventsLite.fromEventString, together with the raw data
     * and Gson.
     */
    override fun getWelsaFenLiteEvents(): Observable<WelsaFenLite> = eventSourceObservable
        .filter { it.event == "guard_tour_create" }
        .map { WelsaFenLite.fromSseData(PelleTiaEventsLite.fromEventString(it.event), it.data, gson) }

    /**
     * A payload parsed with id -1 is dropped.
     */
    override fun removeUserGroups(): Observable<RemoveUserGroupEventResponse> = eventSourceObservable
        .filter { it.event == "user_group_remove" }
        .map { gson.fromJson(it.data, RemoveUserGroupEventResponse::class.java) }
        .filter { it.id != -1 }

    fun lwpDispatcherEvents(): Observable<LwpDispatcher> {
        return eventSourceObservable
            .filter { it.event == "lwp_dispatcher" }
            .map {
                gson.fromJson(it.data, LwpDispatcher::class.java)
            }
    }

    /**
     * Keeps only the first element of the array. An empty array [] throws an index error and ends
     * that subscriber's stream.
     */
    fun lwpUserPropertiesEvents(): Observable<LwpUserProperties> = eventSourceObservable
        .filter { it.event == "lwp_user_properties" }
        .map { gson.fromJson(it.data, Array<LwpUserProperties>::class.java)[0] }

    /**
     * Returns null for null input and for any parse exception, which is only logged.
     */
    fun parseUserProfile(json: String?): UserProfile? = try {
        json?.let { gson.fromJson(it, UserProfile::class.java) }
    } catch (e: Exception) {
        logV { "parseUserProfile: ignored error: ${e.message}" }
        null
    }
}
