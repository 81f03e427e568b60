package emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.functions.Predicate

/**
 * Passes a (previous type, new type) change only when it names a new type; the (last type, null)
 * pair that completes an emergency is dropped.
 */
object TypeChangeFilters {
    @JvmField val hasNewType: Predicate<Pair<EmergencyEventType?, EmergencyEventType?>> =
        Predicate { it.second != null }
}
