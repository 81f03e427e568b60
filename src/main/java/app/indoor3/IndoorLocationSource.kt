/*
 * Receives indoor position updates, each with an optional session id, and exposes a stream of
 * Android Location objects.
 */
package app.indoor3

import android.location.Location
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import io.reactivex.Observable

interface IndoorLocationSource {
    fun onPositionUpdated(position: IndoorPositionResponse.Content, sessionId: Int?)
    fun locationStream(): Observable<Location>
}
