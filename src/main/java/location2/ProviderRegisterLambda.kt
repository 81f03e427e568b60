/*
 * Sets up location updates for a GpsListener. It fetches the LocationManager and reports whether
 * the GPS provider is enabled. If GPS is allowed, it then requests updates from the GPS, network
 * and passive providers and starts satellite-status listening.
 */
package location2

import android.content.Context
import android.location.LocationManager
import android.util.Log
import app.crash.BackgroundTask
import app.crash.LogWriter
import app.ui.showToastResId
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.ptt100.R
import logging.Logger2
import util.Disposables
import java.text.SimpleDateFormat
import java.util.Date

public class ProviderRegisterLambda(private val owner: GpsListener) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override public fun invoke(): kotlin.Unit {
    // Stored on the owner first, because startListening and stopListening read it from there.
    owner.locationManager = owner.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    val locationManager = owner.locationManager
    // Reported before the isGpsEnabled check, so listeners learn the provider state even when the
    // denial toast follows.
    owner.onGpsStateChanged(locationManager != null && locationManager.isProviderEnabled("gps")
    )
    when {
        !owner.isGpsEnabled() -> {
            owner.context.showToastResId(R.string.t_gps_permission_denyed, 0)
        }
        else -> {
            if (locationManager == null) {
                owner.context.showToastResId(R.string.t_gps_not_alowed, 0)
            } else {
                try {
                    // Only the GPS provider request depends on the permission check; the network
                    // and passive providers are requested either way.
                    if (Disposables.hasLocationPermission(locationManager, owner.context)) {
                        Disposables.requestLocationUpdates(locationManager, LocationManager.GPS_PROVIDER, owner.locationListener)
                    }
                    Disposables.requestLocationUpdates(locationManager, LocationManager.NETWORK_PROVIDER, owner.locationListener)
                    Disposables.requestLocationUpdates(locationManager, LocationManager.PASSIVE_PROVIDER, owner.locationListener)
                } catch (ex: IllegalArgumentException) {
                    // Recorded in Crashlytics only when crash reporting is switched on.
                    if (Logger2.crashReportingEnabled) {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                    val logWriter: LogWriter = Logger2.logWriter
                    val writer = logWriter.writer
                    if (writer != null) {
                        // Written with a millisecond timestamp; the log is then flushed and
                        // rotated, handed to a background task thread, and its byte count reset.
                        writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " "
                                + Log.getStackTraceString(ex))
                        logWriter.flush()
                        logWriter.rotate()
                        val thread = Thread(BackgroundTask(logWriter, ex, 0))
                        logWriter.rotateThread = thread
                        thread.start()
                        logWriter.bytesWritten = 0L
                    }
                    ex.printStackTrace()
                }
                // Also reached after a failed request, so satellite listening still starts and
                // started becomes true.
                owner.startListening()
                owner.started = true
            }
        }
    }
}
}
