package events

import io.reactivex.subjects.Subject

/**
 * Publishes event lists filtered and, when an order is given, sorted.
 */
object EventMerger {
    object Helper {
        @JvmStatic
        fun emit(subject: Subject<Any>, events: List<*>, filter: (Any?) -> Boolean, sortOrder: Comparator<Any?>?) {
            val shown = events.filter(filter)
            subject.onNext(if (sortOrder != null) shown.sortedWith(sortOrder) else shown)
        }
    }
}
