/*
 * Lists the event types the server-sent-event layer knows, with each constant's Gson wire name set
 * by @SerializedName. Most wire names come from SseData constants, so Gson and SseData.convert()
 * resolve the same strings to the same constant. The guard-tour names and "pos_post" are literals
 * found only here, and convert() has no branch that returns them, so those constants come only
 * from Gson. A SerializedName value must be a compile-time constant, which is why SseData's values
 * are const val.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

enum class Event {
    /**
     * The "yellow" constants in SseData map to the PERIODIC pair here, and convert() uses the same
     * pairing.
     */
    @SerializedName(SseData.EVENT_YELLOW_START) PERIODIC_START,
    @SerializedName(SseData.EVENT_YELLOW_STOP) PERIODIC_STOP,
    @SerializedName(SseData.EVENT_CONNECT) CONNECT,
    @SerializedName(SseData.EVENT_DISCONNECT) DISCONNECT,
    @SerializedName(SseData.EVENT_PING) PING,
    @SerializedName(SseData.EVENT_LWP_CREATE) LWP_CREATE,
    @SerializedName(SseData.EVENT_LWP_DELETE) LWP_DELETE,
    @SerializedName(SseData.EVENT_LWP_UPDATE) LWP_UPDATE,
    @SerializedName(SseData.EVENT_EMERGENCY) EMERGENCY,
    @SerializedName(SseData.EVENT_EMERGENCY_STOP) EMERGENCY_STOP,
    @SerializedName(SseData.EVENT_LWP_RELEASE) LWP_RELEASE,
    /**
     * No SseData constant or convert() branch covers these guard-tour names; editing a string here
     * changes only what Gson reads and writes.
     */
    @SerializedName("guard_tour_started") GUARD_TOUR_STARTED,
    @SerializedName("guard_tour_stopped") GUARD_TOUR_STOPPED,
    @SerializedName("guard_tour_finished") GUARD_TOUR_FINISHED,
    @SerializedName("guard_tour_checkpoint") GUARD_TOUR_CHECKPOINT,
    @SerializedName("guard_tour_update") GUARD_TOUR_UPDATED,
    @SerializedName("guard_tour_create") GUARD_TOUR_CREATED,
    @SerializedName("guard_tour_delete") GUARD_TOUR_DELETED,
    @SerializedName("guard_tour_paused") GUARD_TOUR_PAUSED,
    @SerializedName("guard_tour_resumed") GUARD_TOUR_RESUMED,
    @SerializedName("guard_tour_point_skipped") GUARD_TOUR_POINT_SKIPPED,
    /**
     * Gson reads and writes this constant as "pos_post"; convert() never returns it.
     */
    @SerializedName("pos_post") POSITION,
    @SerializedName(SseData.EVENT_WAYPOINT_CREATE) WAYPOINT_CREATE,
    @SerializedName(SseData.EVENT_WAYPOINT_DELETE) WAYPOINT_DELETE,
    @SerializedName(SseData.EVENT_WAYPOINT_UPDATE) WAYPOINT_UPDATE,
    @SerializedName(SseData.EVENT_ZONE_CREATE) ZONE_CREATE,
    @SerializedName(SseData.EVENT_ZONE_DELETE) ZONE_DELETE,
    @SerializedName(SseData.EVENT_ZONE_UPDATE) ZONE_UPDATE,
    /**
     * This literal equals SseData.INDOOR_POSITION, which convert() maps to this constant, so
     * changing one string without the other makes Gson and convert() disagree.
     */
    @SerializedName("indoor_position") INDOOR_POSITION,
    @SerializedName(SseData.CALLREQ_NEW) CALLREQ_NEW,
    @SerializedName(SseData.CALLREQ_CLOSED) CALLREQ_CLOSED,
    @SerializedName(SseData.CALLREQ_DELETED) CALLREQ_DELETED,
    @SerializedName(SseData.CALLREQ_UPDATED) CALLREQ_UPDATED,
    @SerializedName(SseData.EVENT_LWP_HAS_DISPATCHER) LWP_HAS_DISPATCHER,
    @SerializedName(SseData.EVENT_LOCATION_DELETE) LOCATION_DELETE,
    @SerializedName(SseData.EVENT_LOCATION_UPDATE) LOCATION_UPDATE,
    @SerializedName(SseData.EVENT_LEVEL_UPDATE) LEVEL_UPDATE,
    @SerializedName(SseData.EVENT_LEVEL_CREATE) LEVEL_CREATE,
    @SerializedName(SseData.EVENT_LEVEL_DELETE) LEVEL_DELETE,
    @SerializedName(SseData.EVENT_ISSUE_CREATE) ISSUE_CREATE,
    @SerializedName(SseData.EVENT_ISSUE_UPDATE) ISSUE_UPDATE,
    @SerializedName(SseData.EVENT_ISSUE_DELETE) ISSUE_DELETE,
    @SerializedName(SseData.EVENT_GROUP_UPDATE) GROUP_UPDATE,
    @SerializedName(SseData.EVENT_GROUP_MEMBER_ADD) GROUP_MEMBER_ADD,
    @SerializedName(SseData.EVENT_GROUP_MEMBER_REMOVE) GROUP_MEMBER_REMOVE,
    @SerializedName(SseData.EVENT_GROUP_DELETE) GROUP_DELETE,
    @SerializedName(SseData.EVENT_USER_PROFILE_CREATED) USER_PROFILE_CREATED,
    @SerializedName(SseData.EVENT_USER_PROFILE_UPDATED) USER_PROFILE_UPDATED,
    @SerializedName(SseData.EVENT_USER_PROFILE_DELETED) USER_PROFILE_DELETED,
    @SerializedName(SseData.EVENT_STATUS_MESSAGE_CREATE) STATUS_MESSAGE_CREATED,
    @SerializedName(SseData.EVENT_STATUS_MESSAGE_UPDATE) STATUS_MESSAGE_UPDATED,
    @SerializedName(SseData.EVENT_STATUS_MESSAGE_DELETE) STATUS_MESSAGE_DELETED,
    /**
     * DEFAULT has no SerializedName, so Gson uses the constant name "DEFAULT" for it; convert()
     * returns it for any unmatched name.
     */
    DEFAULT
}
