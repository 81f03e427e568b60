/*
 * Retrofit interface with one deferred call: a GET to /proximities, with each map entry sent as a
 * query parameter.
 */
package api;

import java.util.Map;

import app.render.PathRendererBridge;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ProximityService {
    @GET("/proximities")
    Call<PathRendererBridge> getProximities(@QueryMap Map<String, String> options);
}
