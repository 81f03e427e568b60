/*
 * Retrofit interface with one call, a GET to /device that sends the given map as query parameters.
 */
package api;

import java.util.Map;

import app.render.LocalDatabaseBridge;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DeviceService
{
    @GET("/device")
    Call<LocalDatabaseBridge> getDevice(@QueryMap Map<String, String> options);
}
