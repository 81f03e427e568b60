/*
 * Checks GPS for the GPS step and emits one TestResult. execute returns an immediate 800 result
 * with a message when the GPS provider is missing, location permissions are not granted, or the
 * provider is disabled. Otherwise it registers the NMEA and location listeners and returns the
 * first result that any location callback pushes into the subject. stop removes both listeners and
 * completes the subject.
 */
package app.valviro.check

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationProvider
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import com.norvivex.flex.ptt100.R
import app.crash.BackgroundTask
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date

internal class GpsTest : SensorTest {

    private val locationListener: LocationListener;
    private val locationManager: LocationManager;
    private val nmeaListener: GpsNmeaListener;

    private val subject: PublishSubject<TestResult> = PublishSubject.create<TestResult>();

    private val context: Context;

    constructor(context: Context) {
        this.context = context;
        // Every callback except onProviderDisabled emits -1; a disabled provider emits 800 with
        // the turn-on message.
        this.locationListener = object : LocationListener {
            override fun onProviderEnabled(provider: String) {
                subject.onNext(TestResult(SensorCheckStep.GPS, -1));
            }

            override fun onProviderDisabled(provider: String) {
                subject.onNext(TestResult(SensorCheckStep.GPS, 800, context.getString(R.string.test_gps_turn_on)));
            }

            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                subject.onNext(TestResult(SensorCheckStep.GPS, -1));
            }

            override fun onLocationChanged(location: Location) {
                subject.onNext(TestResult(SensorCheckStep.GPS, -1));
            }
        }
        this.nmeaListener = GpsNmeaListener(this);
        this.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager;
    }

    override fun execute(): Observable<TestResult> {
        var gpsProvider: LocationProvider?;
        try {
            // A null provider makes !! throw, which lands in the catch below and ends in the
            // permission-fault result.
            gpsProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER)!!;
        } catch (exception: java.lang.Exception) {
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            val logWriter = Logger2.logWriter;
            val writer = logWriter.writer;
            if (writer != null) {
                // When a log writer is open, the timestamped stack trace is written to it. The log
                // is then closed and rotated, a BackgroundTask thread is started and stored as the
                // rotate thread, and the byte count is reset to 0.
                writer.println(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(exception));
                logWriter.close();
                logWriter.rotate();
                val writerThread = Thread(BackgroundTask(logWriter, exception, 0));
                logWriter.rotateThread = writerThread;
                writerThread.start();
                logWriter.bytesWritten = 0L;
            }
            exception.printStackTrace();
            gpsProvider = null;
        }
        if (gpsProvider == null) {
            return (Observable.just(TestResult(SensorCheckStep.GPS, 800, context.getString(R.string.test_gps_permission_fault))));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M on, both fine and coarse location must be granted at runtime; if
                // either is missing, execute returns the permission-fault result.
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return (Observable.just(TestResult(SensorCheckStep.GPS, 800, context.getString(R.string.test_gps_permission_fault))));
                }
            }
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return (Observable.just(TestResult(SensorCheckStep.GPS, 800, context.getString(R.string.test_gps_turn_on))));
            } else {
                locationManager.addNmeaListener(nmeaListener);
                val ghostLocationListener: LocationListener = locationListener;
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Updates are requested at most every 1000 ms and 1 m of movement.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1F, ghostLocationListener);
                } else {
                    ghostLocationListener.onProviderDisabled(LocationManager.GPS_PROVIDER);
                }
                // take(1) completes the returned stream after the first result, whichever callback
                // produces it.
                return subject.take(1);
            }
        }
    }

    override fun stop() {
        // errors while unregistering are ignored
        try {
            locationManager.removeUpdates(locationListener);
        } catch (exception: Exception) {
        }
        try {
            locationManager.removeNmeaListener(nmeaListener);
        } catch (exception: Exception) {
        }
        // Completing the subject ends any subscriber still waiting for its first result.
        subject.onComplete();
    }

    override fun getCancelAction(): Runnable? {
        return null
    }

    override fun getStep(): SensorCheckStep {
        return SensorCheckStep.GPS;
    }
}
