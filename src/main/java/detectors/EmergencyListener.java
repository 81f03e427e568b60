package detectors;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

/**
 * Receives the emergency events that the detectors raise (battery level, fall, man-down, ...).
 */
public interface EmergencyListener {

    void onEmergencyEvent(EmergencyEventType type);
}
