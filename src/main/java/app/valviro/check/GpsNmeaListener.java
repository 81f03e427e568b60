/*
 * GPS listener for a sensor check. Each NMEA sentence it receives publishes a GPS TestResult with
 * the value -1 to the owning test's subject, ignoring the sentence text and its timestamp.
 */
package app.valviro.check;

import android.location.GpsStatus;

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;

import uu.k_2;

public final class GpsNmeaListener implements GpsStatus.NmeaListener {
    
    public final GpsTest owner;
    
    public GpsNmeaListener(GpsTest gpsTest) {
        this.owner = gpsTest;
    }

    @Override 
    public final void onNmeaReceived(long timestamp, String nmea) {
        GpsTest gpsTest = this.owner;
        k_2.f(gpsTest, "this$0");
        // A result is emitted for every sentence, so one GPS fix period can push many identical
        // results.
        gpsTest.subject.onNext(new TestResult(SensorCheckStep.GPS, -1));
    }
}
