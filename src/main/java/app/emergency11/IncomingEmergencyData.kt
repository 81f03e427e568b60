/*
 * Holds one incoming emergency event for display: its id, title, icon, optional GPS position,
 * type, session, optional channel, event kind and optional floor. Equality and hashing use only
 * title, icon, location, type, session and channel. Ordering uses only the channel id. Two events
 * can therefore compare as 0 yet not be equal, or be equal while holding different ids.
 */
package app.emergency11

import androidx.annotation.DrawableRes
import app.config.Channel2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class IncomingEmergencyData (
        
        val id: Long,
        val title: String,
        @DrawableRes val iconRes: Int,
        val location: EmergencyEventData.Gps?,
        val type: Int,
        val sessionId: Int,
        val channel: Channel2?,
        val eventType: EmergencyEventType,
        val floor: Int?
        
) : Comparable<IncomingEmergencyData> {

    override fun compareTo (other: IncomingEmergencyData): Int {
        // An event with no channel counts as -1, so it sorts before every channel with a
        // non-negative id; for example, null against channel 3 compares -1 with 3 and gives a
        // negative result.
        return (this.channel?.channelId ?: -1).compareTo(other.channel?.channelId ?: -1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncomingEmergencyData) return false

        return title == other.title &&
                iconRes == other.iconRes &&
                location == other.location &&
                type == other.type &&
                sessionId == other.sessionId &&
                channel == other.channel
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + (location?.hashCode() ?: 0)
        // For an Int, hashCode is the value itself, so this adds type exactly as sessionId is
        // added below.
        result = 31 * result + type.hashCode()
        result = 31 * result + sessionId
        result = 31 * result + (channel?.channelId ?: 0)
        // 'id', 'eventType' and 'floor' are not part of equality
        return result
    }

    /**
     * Prints every field, including those that equality ignores, so log messages that embed an
     * event show its id, event kind and floor.
     */
    override fun toString(): String =
            "IncomingEmergencyData(id=$id, title=$title, iconRes=$iconRes, location=$location, type=$type, " +
                    "sessionId=$sessionId, channel=$channel, eventType=$eventType, floor=$floor)"

}
