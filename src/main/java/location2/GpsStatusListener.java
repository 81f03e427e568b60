/*
 * Reacts to GPS status events for its owning GpsListener. When the owner has a location manager,
 * it first asks the owner whether GPS is enabled. If GPS is not enabled, it hands a
 * PermissionDeniedNotifier to a background runner and stops. Otherwise, on API levels below 24, it
 * refreshes the owner's cached GpsStatus and stores in satelliteCount how many satellites are used
 * in the current fix.
 */
package location2;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import java.util.Iterator;

import app.menu.ColorParser;

public final class GpsStatusListener implements GpsStatus.Listener {
    public final GpsListener owner;

    @Override // android.location.GpsStatus.Listener
    public final void onGpsStatusChanged(int event) {
        if (this.owner.locationManager != null) {
            GpsListener gpsListener = this.owner;
            if (!gpsListener.isGpsEnabled.invoke().booleanValue()) {
                ColorParser.runInBackground(new PermissionDeniedNotifier(gpsListener));
                return;
            }
            GpsListener gpsListener2 = this.owner;
            GpsStatus gpsStatus = null;
            // From API 24 this branch is skipped, so satelliteCount keeps whatever value it had
            // before.
            if (Build.VERSION.SDK_INT < 24) {
                LocationManager locationManager = gpsListener2.locationManager;
                if (locationManager != null) {
                    gpsStatus = locationManager.getGpsStatus(gpsListener2.gpsStatus);
                }
                gpsListener2.gpsStatus = gpsStatus;
                Iterable<GpsSatellite> satellites = null;
                if (gpsStatus != null) {
                    satellites = gpsStatus.getSatellites();
                }
                // A missing status or satellite list counts as empty and gives 0. For example, 9
                // listed satellites of which 6 report usedInFix give 6.
                Iterator it = (satellites == null ? kotlin.collections.CollectionsKt.<android.location.GpsSatellite>emptyList() : satellites).iterator();
                int count = 0;
                while (it.hasNext()) {
                    if (((GpsSatellite) it.next()).usedInFix()) {
                        count++;
                    }
                }
                gpsListener2.satelliteCount = count;
            }
        }
    }

    public GpsStatusListener(GpsListener gpsListener) {
        this.owner = gpsListener;
    }
}
