/*
 * Wraps a LocationManager's location and satellite-status callbacks and turns them into the
 * supplied callbacks for location, fix and GPS provider state. The locationManager field is set
 * from outside, as ProviderRegisterLambda does, before startListening registers a GNSS status
 * callback on API 24 and above, or a legacy GpsStatus listener below it. Satellite updates keep
 * satelliteCount current, and each location update copies that count into the location's extras.
 * stopListening removes the updates and callbacks and clears started.
 */
package location2

import android.annotation.TargetApi
import android.content.Context
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import app.ui.describe
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.menu.ColorParser.runInBackground
import util.Disposables

class GpsListener(
  val context: Context,
  val onLocation: (Location) -> Unit,
  val onFixChanged: (Boolean) -> Unit,
  val onGpsStateChanged: (Boolean) -> Unit,
  val isGpsEnabled: () -> Boolean) {
  private var gpsStatus: GpsStatus? = null
  private var gpsStatusListener: GpsStatus.Listener? = null
  var locationManager: LocationManager? = null
  var started = false

  private lateinit var gnssStatusCallback: GnssCallback
  /**
   * Satellites used in the last fix; it keeps its last value while GPS is disabled or the status
   * is null.
   */
  private var satelliteCount = 0

  val locationListener: LocationListener = object : LocationListener {

    override fun onLocationChanged(location: Location) {
      EventBus.verbose { "onLocationChanged ${location.describe()}" }
      if (location.extras == null) {
        location.extras = Bundle()
      }
      // Stamps the latest satellite count and replaces the fix time with the device's wall-clock
      // time.
      location.extras!!.putInt("satellites_fix", satelliteCount)
      location.time = System.currentTimeMillis()
      // Accuracy is in metres: 25 m is delivered and reports a fix, while 1000 m or 1500 m is
      // dropped and reports no fix.
      if (location.accuracy < 1000) {
        onLocation(location)
        onFixChanged(true)
      } else {
        onFixChanged(false)
      }
    }

    override fun onProviderDisabled(provider: String) {
      EventBus.debug { "onProviderDisabled $provider" }
      if (provider == LocationManager.GPS_PROVIDER) {
        onGpsStateChanged(false)
      }
    }

    override fun onProviderEnabled(provider: String) {
      EventBus.debug { "onProviderEnabled $provider" }
      if (provider == LocationManager.GPS_PROVIDER) {
        onGpsStateChanged(true)
      }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
      EventBus.debug {
        StringBuilder().append("onStatusChanged provider=").append(provider).append(" status=")
            .append(status).toString()
      }
    }
  }


  @TargetApi(Build.VERSION_CODES.N)
  fun startListening() {

    // The callback is created once and reused, so stopListening unregisters the same instance that
    // was registered.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !::gnssStatusCallback.isInitialized) {
      gnssStatusCallback = GnssCallback(this)
    }
    locationManager?.takeIf { Disposables.hasLocationPermission(it, context) }?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        it.registerGnssStatusCallback(gnssStatusCallback, null)
      } else {
        val listener = gpsStatusListener ?: GpsStatusListener(this).also { l -> gpsStatusListener = l }
        it.addGpsStatusListener(listener)
      }
    }
  }


  @TargetApi(Build.VERSION_CODES.N)
  fun updateSatelliteCount(status: GnssStatus?) {
    if (!isGpsEnabled()) {
      // The toast goes through runInBackground rather than being shown directly from the status
      // callback.
      runInBackground {
        context.showToastResId(R.string.t_gps_permission_denyed, 0)
      }
    } else {
      if (status != null) {
        val count = status.satelliteCount
        if (count <= 0) {
          satelliteCount = 0
        } else {
          // For example, 12 visible satellites with 7 flagged usedInFix gives a satelliteCount of
          // 7.
          val used = (0 until count).count { status.usedInFix(it) }
          satelliteCount = used
        }
      }
    }
  }

  fun stopListening() {
    locationManager?.removeUpdates(locationListener)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locationManager?.unregisterGnssStatusCallback(gnssStatusCallback)
    } else {
      gpsStatusListener?.let { locationManager?.removeGpsStatusListener(it) }
    }
    gpsStatus = null
    started = false
  }

}
