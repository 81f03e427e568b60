package app.sse

import app.map3.PelleTiaResult
import app.mapping.Waypoint
import app.mapping.Zone
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestSse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSse
import io.reactivex.Observable
interface EventStreams {

    /**
     * SSE events.
     */
    fun events(): Observable<Event>

    /**
     * 0 until the first event arrives, then 1 (repeats collapsed).
     */
    val connectionState: Observable<Int>

    /**
     * Id lists of the issues created, deleted, updated and closed ("issue_create",
     * "issue_delete", "issue_update", "issue_close").
     */
    fun createIssueListener(): Observable<List<Int>>
    fun deleteIssueListener(): Observable<List<Int>>
    fun updateIssueListener(): Observable<List<Int>>
    fun removeGroupListener(): Observable<List<Int>>
    /**
     * Same element type as groupMemberUpdates, so callers tell the two apart only by which method
     * they subscribe to.
     */
    fun groupMembers(): Observable<List<Waypoint>>
    fun groupMemberUpdates(): Observable<List<Waypoint>>
    fun eventsWithData(): Observable<Pair<Event, Zone>>

    fun addUserGroups(): Observable<AddUserGroupEventResponse>
    fun removeUserGroups(): Observable<RemoveUserGroupEventResponse>

    fun groups(): Observable<GroupResponse>
    fun positions(): Observable<Position>
    fun indoorPositions(): Observable<IndoorPositionResponse.Content>
    fun emergencies(): Observable<EmergencyEventData>
    /**
     * Shares its element type with getWelsaFenUpdate, so the two cannot be told apart by type.
     */
    fun getWelsaFenDelete(): Observable<PelleTiaResult>
    fun getWelsaFenUpdate(): Observable<PelleTiaResult>
    fun callRequests(): Observable<CallRequestSse>
    fun userReleases(): Observable<LwpUserRelease>

    /**
     * The session token the event stream is opened with: a valid one from the token store, which
     * fetches a new one when it holds none.
     */
    fun getToken(): Observable<String>
    fun getWelsaFenLiteEvents(): Observable<WelsaFenLite>
    fun userProfiles(): Observable<UserProfileSse>
    fun statusMessages(): Observable<StatusMessageSse>
}
