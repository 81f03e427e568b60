package app.session

import android.location.Location
import io.reactivex.functions.Consumer
import location2.LocationSink

/**
 * Stream consumer chosen by kind. Kind 16: a published own location is handed to the tracker's
 * location sink.
 */
class SessionActions(val target: Any, val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (kind) {
            16 -> (target as LocationSink).onLocationReceived(obj as Location)
            else -> throw IllegalStateException("SessionActions kind $kind has no body")
        }
    }
}
