package indoor

import io.reactivex.Observable

/**
 * A source of own-location updates; subscribing to locationStream keeps the updates running.
 */
interface LocationTracker {

    val locationStream: Observable<*>
}
