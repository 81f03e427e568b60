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
import it.l_2

interface EventStreams {

    /**
     * SSE events.
     */
    fun events2(): l_2<Event>
    /**
     * Same element type as updatedGroupMembers, so callers tell the two apart only by which method
     * they subscribe to.
     */
    fun groupMembers(): l_2<List<Waypoint>>
    fun updatedGroupMembers(): l_2<List<Waypoint>>
    fun eventsWithData(): l_2<Pair<Event, Zone>>

    fun createGroups(): l_2<AddUserGroupEventResponse>
    fun removeUserGroups(): l_2<RemoveUserGroupEventResponse>

    /**
     * These four streams carry bare integer id lists; the kind of id is given only by the method
     * name.
     */
    fun alarmIds(): l_2<List<Int>>
    fun deviceIds(): l_2<List<Int>>
    fun sensorIds(): l_2<List<Int>>
    fun zoneIds(): l_2<List<Int>>
    fun counter(): l_2<Int>
    fun groups(): l_2<GroupResponse>
    fun positions(): l_2<Position>
    fun indoorPositions(): l_2<IndoorPositionResponse.Content>
    fun emergencies(): l_2<EmergencyEventData>
    /**
     * Shares its element type with welsaFenResults, so the two cannot be told apart by type.
     */
    fun callStatus(): l_2<PelleTiaResult>
    fun welsaFenResults(): l_2<PelleTiaResult>
    fun callRequests(): l_2<CallRequestSse>
    fun userReleases(): l_2<LwpUserRelease>
    fun pelleTia(): l_2<WelsaFenLite>
    fun userProfiles(): l_2<UserProfileSse>
    fun statusMessages(): l_2<StatusMessageSse>
}
