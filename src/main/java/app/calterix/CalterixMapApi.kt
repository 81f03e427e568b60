/*
 * Retrofit endpoint that fetches the latest map config for an API key placed in the URL path,
 * returned as an Observable.
 */
package app.calterix

import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface CalterixMapApi {

    @GET("/api/geojson/location-info-latest/{apiKey}")
    fun getMapConfig(@Path("apiKey") apiKey: String): Observable<CalterixMapConfigDto>
}
