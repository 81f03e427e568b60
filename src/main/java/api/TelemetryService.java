/*
 * Retrofit interface with two POSTs to the same /event/telemetry path. One sends a list of
 * TelemetryEvent as the request body and the other a list of TelemetryRecord; neither reads a
 * response body.
 */
package api;

import java.util.List;

import telemetry.TelemetryEvent;
import telemetry.TelemetryRecord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TelemetryService {
    @POST("/event/telemetry")
    Call<Void> postEvents(@Body List<TelemetryEvent> payload);

    @POST("/event/telemetry")
    Call<Void> postEventsCompat(@Body List<TelemetryRecord> payload);
}
