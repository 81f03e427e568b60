package app.valviro.check;

import android.location.GpsStatus;

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;

import kotlin.jvm.internal.Intrinsics;

public final class GpsNmeaListener implements GpsStatus.NmeaListener {
    
    public final GpsTest owner;
    
    public GpsNmeaListener(GpsTest gpsTest) {
        this.owner = gpsTest;
    }

    /**
     * Every NMEA sentence, whatever its text or timestamp, emits the same GPS result with -1.
     */
    @Override 
    public final void onNmeaReceived(long timestamp, String nmea) {
        GpsTest gpsTest = this.owner;
        Intrinsics.checkNotNullParameter(gpsTest, "this$0");
        gpsTest.subject.onNext(new TestResult(SensorCheckStep.GPS, -1));
    }
}
