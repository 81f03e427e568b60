/*
 * Maps values in two ValviRoFeature chains. Kind 0 turns the user-properties pair that passed
 * SensorCheckFilter into one integer for SensorCheckConsumer kind 2: a negative marker or zero
 * when no dialog applies, otherwise the seconds between lastCheckTime and one day after the last
 * check. Any other kind ignores its input and returns the user-properties observable, so the
 * call-count chain continues with user properties.
 */
package app.solvenia;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import java.util.Date;
import java.util.Objects;

import kotlin.Pair;

import io.reactivex.functions.Function;

public final class SensorCheckMapper implements Function {
    // Selects which callback body runs in the switch below.
    public final int kind;
    public final ValviRoFeature feature;

    public SensorCheckMapper(ValviRoFeature valviRoFeature, int i) {
        this.kind = i;
        this.feature = valviRoFeature;
    }

    @Override
    public final Object apply(Object obj) {
        int i;
        switch (this.kind) {
            case 0:
                ValviRoFeature valviRoFeature = this.feature;
                Pair pair = (Pair) obj;
                Objects.requireNonNull(valviRoFeature);
                LwpUserProperties lwpUserProperties = (LwpUserProperties) pair.getFirst();
                // The order of tests sets the result: a running check gives -2, then disabled
                // gives 0, a missing date -1, and a period that has not just come round -3.
                if (valviRoFeature.dispatcherWatcher.isChecking() && lwpUserProperties.getEnabled()) {
                    i = -2;
                } else if (!lwpUserProperties.getEnabled()) {
                    i = 0;
                } else {
                    Date actualLastSensorCheckDate = lwpUserProperties.getActualLastSensorCheckDate();
                    if (actualLastSensorCheckDate == null) {
                        i = -1;
                    } else {
                        long computeDueMinutes = valviRoFeature.computeDueMinutes(valviRoFeature.lastCheckTime, actualLastSensorCheckDate, lwpUserProperties.getSensorCheckPeriodSec());
                        if (computeDueMinutes == 0) {
                            // Seconds from lastCheckTime to 86400 seconds after the last check:
                            // last check at 1,000,000 s and lastCheckTime at 1,050,000 s gives
                            // 36,400; abs also turns a day already passed into a positive count.
                            i = Math.abs((int) ((((actualLastSensorCheckDate.getTime() / 1000) + 86400) - (valviRoFeature.lastCheckTime / 1000)) + 0));
                        } else {
                            i = (int) (-3);
                        }
                    }
                }
                return Integer.valueOf(i);
            default:
                ValviRoFeature valviRoFeature2 = this.feature;
                Integer num = (Integer) obj;
                return valviRoFeature2.dispatcherSource.observeUserProperties();
        }
    }
}
