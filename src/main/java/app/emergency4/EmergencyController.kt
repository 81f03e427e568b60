package app.emergency4

import app.gateway2.AppComponent
import io.reactivex.disposables.Disposable
import app.sse.cache.EventSink
import app.crash3.AlertListener as CallTarget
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
import io.reactivex.Observable

/**
 * Contract for SSE, emergency and call streams plus emergency commands; the caller owns every
 * returned Disposable.
 */
interface EmergencyController {
    fun subscribeToEvents(onEvent: (EventSink) -> Unit): Disposable

    fun pause()

    fun observeSseEvents(): Observable<Event>

    fun observeEmergencyEvents(): Observable<EmergencyEventData>

    /**
     * Takes the latest state of one of the user's own emergency events into the kept events.
     */
    fun update(event: EmergencyEventData)

    fun observeStatusMessages(): Observable<StatusMessageSse>

    fun observeCallRequests(): Observable<CallRequestSse>

    fun observeIndoorPosition(): Observable<IndoorPositionResponse.Content>

    fun observeAddUserGroupEvents(): Observable<AddUserGroupEventResponse>

    fun observeRemoveUserGroupEvents(): Observable<RemoveUserGroupEventResponse>

    fun observeGroups(): Observable<GroupResponse>

    /**
     * The id streams emit whole lists per item, not single ids.
     */
    fun observeIssueUpdates(): Observable<List<Int>>

    fun observeIssueDeletions(): Observable<List<Int>>

    fun observeGroupRemovals(): Observable<List<Int>>

    fun observeIssueCreations(): Observable<List<Int>>

    fun startEmergency(type: EmergencyEventType)

    /**
     * Sets or clears the active flag for a single emergency type.
     */
    fun setEmergencyActive(
        type: EmergencyEventType,
        active: Boolean,
    )

    fun observeActiveCall(): Observable<AppComponent>

    fun observeCurrentCall(): Observable<AppComponent>

    fun observeUserProperties(): Observable<LwpUserProperties>

    /**
     * Drops the lone-worker property subscription of the current gateway; reading its dispatcher
     * subscribes again.
     */
    fun unsubscribeFromProperties()

    /**
     * Both callbacks are required.
     */
    fun subscribeCall(
        onNext: (AppComponent) -> Unit,
        onError: (Throwable) -> Unit,
    ): Disposable

    fun observeSelectedCall(): Observable<AppComponent>

    fun observeCallCount(): Observable<Int>

    /**
     * The indoor level (indoor_floor_id) of each incoming emergency that has one, for the indoor
     * map to switch to.
     */
    fun observePendingCount(): Observable<Int>

    fun sendCallResponse(
        target: CallTarget,
        status: Int,
    )

    fun cancelEmergency(type: EmergencyEventType)

    /**
     * The result is delivered through onCompleted with non-null properties instead of being
     * returned.
     */
    fun startEmergencyWithProperties(
        type: EmergencyEventType,
        onCompleted: (EmergencyEventType, LwpUserProperties) -> Unit,
    )

    /**
     * Sends an event of this type to the current server again; emits the event as sent, with the
     * id the server gave it.
     */
    fun reloadEmergency(type: EmergencyEventType): Observable<com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent>
}
