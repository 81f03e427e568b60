/*
 * Contract for an Observable map config per API key, plus a clear operation.
 */
package app.calterix

import app.location.CalterixMapConfig as MapConfig
import io.reactivex.Observable

interface MapConfigRepository {

    fun getMapConfig(apiKey: String): Observable<MapConfig>
    
    fun clear()
}
