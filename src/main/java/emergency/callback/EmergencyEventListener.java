/*
 * Receives each emergency event by its type, and a separate notice when the emergency ends.
 */
package emergency.callback;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

public interface EmergencyEventListener {
    void onEmergencyEvent(EmergencyEventType emEvent);

    void onEmergencyEnded();
}
