package features.indoor.view

import android.location.Location
import indoor.model.DeepMapHomeData
import indoor.model.LocationWithLevel
import io.reactivex.Observable

interface DataSource {
    fun isConnected(): Boolean
    fun getPoint(locationId: Int): DeepMapHomeData?
    fun isValidDeepMap(path: String?): Boolean
    fun refreshMapData()
    fun observeName(levelId: Int): Observable<String>
    /**
     * Maps a Location to a pair of level id and location id.
     */
    fun findClosestDeepMapLocation(geoPoint: Location): Pair<Int?, Int?>?
    /**
     * The item stream depends on the demo flag passed in, not only on isConnected.
     */
    fun observeItems(demo: Boolean): Observable<Collection<LocationWithLevel>>
    fun observeTitle(locationId: Int): Observable<String>
    fun isEnabledAt(locationId: Int): Boolean
    fun getDeepMapFilePathIfDownloaded(locationId: Int): String?
}
