package app.indoor4

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import io.reactivex.Observable

/**
 * The indoor level and location endpoints of one server's connection gateway. Each call names the
 * server it is made for.
 */
interface IndoorRequests {

    /**
     * All levels of the server, for every location.
     */
    fun getLevels(serverId: Int): Observable<InLevels>

    fun getLocations(serverId: Int): Observable<InLocations>

    /**
     * Creates the level with this name in the location; emits the created level.
     */
    fun createLevel(name: String, locationId: Int, serverId: Int): Observable<InLevels.Level>
}
