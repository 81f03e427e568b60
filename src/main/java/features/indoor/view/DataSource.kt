package features.indoor.view

import android.location.Location
import indoor.model.DeepMapHomeData
import indoor.model.LocationWithLevel
import io.reactivex.Observable

interface DataSource {
    val isConnected: Boolean
    fun getLabel(index: Int): String
    fun getPoint(index: Int): DeepMapHomeData
    fun isValid(label2: String): Boolean
    fun refresh()
    fun observeName(index: Int): Observable<String>
    /**
     * Maps a Location to a pair of Ints.
     */
    fun locate(location: Location): Pair<Int, Int>
    /**
     * The item stream depends on the connection flag passed in, not only on isConnected.
     */
    fun observeItems(connected: Boolean): Observable<Collection<LocationWithLevel>>
    fun observeTitle(level: Int): Observable<String>
    fun isEnabledAt(index: Int): Boolean
}
