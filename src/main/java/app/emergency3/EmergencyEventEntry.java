/*
 * Immutable pairing of a numeric event id with its emergency event type, both set once in the
 * constructor.
 */
package app.emergency3;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

public final class EmergencyEventEntry {
    public final int eventId;
    public final EmergencyEventType eventType;

    public EmergencyEventEntry(int eventId, EmergencyEventType eventType) {
        this.eventId = eventId;
        this.eventType = eventType;
    }
}
