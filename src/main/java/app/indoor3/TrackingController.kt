package app.indoor3

import indoor.model.IndoorDialog
import io.reactivex.Observable

/**
 * Extends TrackingSource, so every controller also exposes the state and status setters.
 */
interface TrackingController : TrackingSource {
    fun setConfig(config: IndoorDialog)
    fun getConfig(): Observable<*>
}
