package emergencyfilter

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

/**
 * Chooses which incoming emergencies of other users a listener counts.
 */
sealed class EmergencyFilter {

    abstract fun matches(event: EmergencyEventData): Boolean

    /**
     * Every incoming emergency counts, whatever its type.
     */
    class All : EmergencyFilter() {
        override fun matches(event: EmergencyEventData): Boolean = true
    }
}
