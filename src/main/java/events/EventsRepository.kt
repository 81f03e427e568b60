package events

/**
 * Events and the view settings they are shown with; source gives the current filter and sort
 * order.
 */
class EventsRepository(val source: Source) {

    interface Source {
        fun filter(): (Any?) -> Boolean
        fun sortOrder(): Comparator<Any?>?
    }
}
