package app.solvenia;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import java.util.Date;
import java.util.Objects;

import app.notify.TourSensorNotification;

import kotlin.Pair;

import logging.Logger2;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public final class SensorCheckFilter implements Consumer, Predicate {
    // Selects which callback body runs in the switch below.
    public final int kind;
    public final ValviRoFeature feature;

    public SensorCheckFilter(ValviRoFeature valviRoFeature, int i) {
        this.kind = i;
        this.feature = valviRoFeature;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 runs ten seconds after the show notification appears and withdraws it only if it
        // is still shown.
        switch (this.kind) {
            case 0:
                ValviRoFeature valviRoFeature = this.feature;
                Long l = (Long) obj;
                TourSensorNotification tourSensorNotification = valviRoFeature.showTimer;
                if (tourSensorNotification.shown) {
                    tourSensorNotification.notificationManager.cancel(tourSensorNotification.notificationId);
                    tourSensorNotification.tracker.remove(tourSensorNotification.notificationCode);
                    Logger2.info("a", "<=hide id=" + tourSensorNotification.notificationId);
                    return;
                }
                return;
            default:
                ValviRoFeature valviRoFeature2 = this.feature;
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                Objects.requireNonNull(valviRoFeature2);
                if (lwpUserProperties.getVehicle()) {
                    valviRoFeature2.settings.markSensorCheckLater();
                    return;
                }
                return;
        }
    }

    @Override
    public final boolean test(Object obj) {
        boolean z;
        ValviRoFeature valviRoFeature = this.feature;
        Pair pair = (Pair) obj;
        valviRoFeature.enabledSubject.onNext(Boolean.FALSE);
        Date actualLastSensorCheckDate = ((LwpUserProperties) pair.getFirst()).getActualLastSensorCheckDate();
        if (valviRoFeature.computeDueMinutes(valviRoFeature.lastCheckTime, actualLastSensorCheckDate, ((LwpUserProperties) pair.getFirst()).getSensorCheckPeriodSec()) != 0 || valviRoFeature.dispatcherWatcher.isChecking()) {
            z = false;
        } else {
            // Passing clears the check-later flag. commit writes it synchronously before the chain
            // continues.
            valviRoFeature.settings.getPreferences().edit().putBoolean("SensorCheckLaterFlag", false).commit();
            z = true;
        }
        return z;
    }
}
