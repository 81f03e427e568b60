/*
 * Sorts events by their dates' milliseconds with the arguments swapped, so dates 200 and 100 give
 * compareValues(100, 200) < 0 and the 200 event comes first.
 */
package app.emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import java.util.Comparator

// Orders events by date, newest first
class EventDateComparator<T>: Comparator<EmergencyEventData> {
    override fun compare(info1: EmergencyEventData, info2: EmergencyEventData): Int {
        return compareValues(info2.date.time, info1.date.time)
    }
}
