/*
 * Carries one server-sent event as its name, payload text, last event id and origin, and maps the
 * name onto the Event enum. Callers build it through one of two secondary constructors, one taking
 * a MessageEvent and one taking a plain string, because the primary constructor is private. The
 * companion's string constants are the wire names: convert() matches on them, and Event's
 * @SerializedName annotations reuse most of them, which keeps convert() and Gson in line.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import connection.state.MessageEvent
import java.net.URI

/**
 * Private, so every instance passes through a secondary constructor; all four fields are read-only
 * once set.
 */
class SseData private constructor(
        val event: String,
        val data: String,
        val lastEventId: String,
        val origin: URI?
) {

    companion object {
        const val EVENT_CONNECT = "connect"
        const val EVENT_DISCONNECT = "disconnect"
        const val EVENT_PING = "ping"
        /**
         * These map to Event.PERIODIC_START and PERIODIC_STOP in both convert() and Event's
         * annotations.
         */
        const val EVENT_YELLOW_START = "ya_start"
        const val EVENT_YELLOW_STOP = "ya_stop"
        const val EVENT_LWP_CREATE = "lw_create"
        const val EVENT_LWP_DELETE = "lw_delete"
        const val EVENT_LWP_UPDATE = "lw_update"
        const val EVENT_LWP_RELEASE = "lw_released"
        const val EVENT_LWP_HAS_DISPATCHER = "has_dispatcher"

        const val EVENT_EMERGENCY = "emergency"
        /**
         * Neither Event nor convert() has an entry for this name, so an event arriving under it
         * converts to DEFAULT.
         */
        const val EVENT_EMERGENCY_UPDATE = "emergency_update"
        const val EVENT_EMERGENCY_STOP = "stop_emergency"

        const val INDOOR_POSITION = "indoor_position"

        const val EVENT_WAYPOINT_CREATE = "waypoint_create"
        const val EVENT_WAYPOINT_DELETE = "waypoint_delete"
        const val EVENT_WAYPOINT_UPDATE = "waypoint_update"

        const val EVENT_ZONE_CREATE = "zone_create"
        const val EVENT_ZONE_DELETE = "zone_delete"
        const val EVENT_ZONE_UPDATE = "zone_update"

        const val CALLREQ_NEW = "crq_new"
        const val CALLREQ_CLOSED = "crq_close"
        const val CALLREQ_DELETED = "crq_delete"
        const val CALLREQ_UPDATED = "crq_update"

        const val EVENT_LOCATION_DELETE = "location_delete"
        const val EVENT_LOCATION_UPDATE = "location_update"

        const val EVENT_LEVEL_CREATE = "level_create"
        const val EVENT_LEVEL_UPDATE = "level_update"
        const val EVENT_LEVEL_DELETE = "level_delete"

        const val EVENT_ISSUE_CREATE = "issue_create"
        const val EVENT_ISSUE_UPDATE = "issue_update"
        const val EVENT_ISSUE_DELETE = "issue_delete"

        const val EVENT_USER_PROFILE_CREATED = "up_create"
        const val EVENT_USER_PROFILE_UPDATED = "up_update"
        const val EVENT_USER_PROFILE_DELETED = "up_delete"

        const val EVENT_GROUP_UPDATE = "group_update"
        const val EVENT_GROUP_MEMBER_ADD = "group_member_add"
        const val EVENT_GROUP_MEMBER_REMOVE = "group_member_remove"
        const val EVENT_GROUP_DELETE = "group_delete"

        const val EVENT_STATUS_MESSAGE_CREATE = "stm_create"
        const val EVENT_STATUS_MESSAGE_UPDATE = "stm_update"
        const val EVENT_STATUS_MESSAGE_DELETE = "stm_delete"

        /**
         * convert() has no branch for this value, so an SseData created with it as the event name
         * converts to DEFAULT.
         */
        const val COMMENT_DATA_TYPE = "COMMENT_DATA_TYPE"
    }

    /**
     * Copies data, lastEventId and origin from the MessageEvent, while the event name is passed in
     * separately.
     */
    constructor(event: String, data: MessageEvent) :
            this(event, data.data, data.lastEventId, data.origin)

    /**
     * Without a MessageEvent, lastEventId becomes an empty string and origin null.
     */
    constructor(event: String, data: String) :
            this(event, data, "", null)

    /**
     * Returns a type of event, one listed in [Event]
     */
    fun convert(): Event {
        // Matching uses exact, case-sensitive string equality against the constants. For example,
        // "zone_update" gives ZONE_UPDATE, while "Zone_Update", "", "emergency_update" or
        // "guard_tour_started" all fall to the else branch and give DEFAULT. Adding a new event
        // means adding a constant, an Event entry and a branch here; otherwise convert() keeps
        // returning DEFAULT for it.
        return when (event) {
            EVENT_CONNECT -> Event.CONNECT
            EVENT_WAYPOINT_CREATE -> Event.WAYPOINT_CREATE
            EVENT_WAYPOINT_UPDATE -> Event.WAYPOINT_UPDATE
            EVENT_WAYPOINT_DELETE -> Event.WAYPOINT_DELETE
            EVENT_ZONE_CREATE -> Event.ZONE_CREATE
            EVENT_ZONE_DELETE -> Event.ZONE_DELETE
            EVENT_ZONE_UPDATE -> Event.ZONE_UPDATE
            EVENT_DISCONNECT -> Event.DISCONNECT
            EVENT_LWP_CREATE -> Event.LWP_CREATE
            EVENT_LWP_DELETE -> Event.LWP_DELETE
            EVENT_LWP_UPDATE -> Event.LWP_UPDATE
            EVENT_LWP_RELEASE -> Event.LWP_RELEASE
            EVENT_LWP_HAS_DISPATCHER -> Event.LWP_HAS_DISPATCHER
            EVENT_PING -> Event.PING
            EVENT_YELLOW_START -> Event.PERIODIC_START
            EVENT_YELLOW_STOP -> Event.PERIODIC_STOP
            EVENT_EMERGENCY -> Event.EMERGENCY
            EVENT_EMERGENCY_STOP -> Event.EMERGENCY_STOP
            // The constant here has no EVENT_ prefix, yet its value matches the literal on
            // Event.INDOOR_POSITION, so both paths give the same result.
            INDOOR_POSITION -> Event.INDOOR_POSITION
            CALLREQ_NEW -> Event.CALLREQ_NEW
            CALLREQ_CLOSED -> Event.CALLREQ_CLOSED
            CALLREQ_DELETED -> Event.CALLREQ_DELETED
            CALLREQ_UPDATED -> Event.CALLREQ_UPDATED
            EVENT_LOCATION_DELETE -> Event.LOCATION_DELETE
            EVENT_LOCATION_UPDATE -> Event.LOCATION_UPDATE
            EVENT_LEVEL_CREATE -> Event.LEVEL_CREATE
            EVENT_LEVEL_UPDATE -> Event.LEVEL_UPDATE
            EVENT_LEVEL_DELETE -> Event.LEVEL_DELETE
            EVENT_ISSUE_CREATE -> Event.ISSUE_CREATE
            EVENT_ISSUE_UPDATE -> Event.ISSUE_UPDATE
            EVENT_ISSUE_DELETE -> Event.ISSUE_DELETE
            EVENT_GROUP_UPDATE -> Event.GROUP_UPDATE
            EVENT_GROUP_MEMBER_ADD -> Event.GROUP_MEMBER_ADD
            EVENT_GROUP_MEMBER_REMOVE -> Event.GROUP_MEMBER_REMOVE
            EVENT_GROUP_DELETE -> Event.GROUP_DELETE
            EVENT_USER_PROFILE_CREATED -> Event.USER_PROFILE_CREATED
            EVENT_USER_PROFILE_UPDATED -> Event.USER_PROFILE_UPDATED
            EVENT_USER_PROFILE_DELETED -> Event.USER_PROFILE_DELETED
            EVENT_STATUS_MESSAGE_CREATE -> Event.STATUS_MESSAGE_CREATED
            EVENT_STATUS_MESSAGE_UPDATE -> Event.STATUS_MESSAGE_UPDATED
            EVENT_STATUS_MESSAGE_DELETE -> Event.STATUS_MESSAGE_DELETED
            else -> Event.DEFAULT
        }
    }

    /**
     * Only event and data are printed; lastEventId and origin are left out. For example, event
     * "ping" with data "x" prints SseData{event='ping', data='x'}.
     */
    override fun toString(): String {
        return "SseData{" +
                "event='" + event + '\''.toString() +
                ", data='" + data + '\''.toString() +
                '}'.toString()
    }
}
