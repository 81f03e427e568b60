package journal

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.functions.Function

/**
 * Maps the loaded emergency journal to the ids of the users whose emergency is still on; an
 * event without an active flag counts as active.
 */
object JournalFunctions {
    @JvmField val mapEvents: Function<List<EmergencyEventData>, List<Int>> =
        Function { events -> events.filter { it.active != false }.mapNotNull { it.userId } }
}
