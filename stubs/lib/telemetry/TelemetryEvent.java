// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: the telemetry payload type of the app's api.TelemetryService.
package telemetry;

/** One telemetry entry as the cloud's telemetry endpoint takes it in a posted list. */
public class TelemetryEvent {
}
