/*
 * Runs the sensor check reactions of ValviRoFeature, one body per kind. Kind 0 follows user
 * properties and keeps a 60-second interval running while LWP is permitted; each tick, through
 * ValviRoConsumer kind 2, stamps lastCheckTime and publishes true on enabledSubject. Kind 2
 * receives the number SensorCheckMapper derives from that chain and opens the dialog. Kind 1 opens
 * it for a user with no real last check, and the default body opens it on call-count changes once
 * a day has nearly passed since the last check. The bodies share the feature's state:
 * dispatcherWatcher, the SensorCheckLaterFlag preference, the dialog controller and the
 * notifications.
 */
package app.solvenia;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import io.reactivex.functions.Consumer;

public final class SensorCheckConsumer implements Consumer {
    // Selects which callback body runs in the switch below.
    public final int kind;
    public final ValviRoFeature feature;

    public SensorCheckConsumer(ValviRoFeature valviRoFeature, int i) {
        this.kind = i;
        this.feature = valviRoFeature;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ValviRoFeature valviRoFeature = this.feature;
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                Objects.requireNonNull(valviRoFeature);
                if (lwpUserProperties.isLwpPermitted()) {
                    // The old interval is disposed before the new one is stored, so a repeated
                    // permitted emission restarts the 60-second count rather than running two
                    // intervals side by side.
                    io.reactivex.disposables.Disposable disposable = valviRoFeature.checkSubscription;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    valviRoFeature.checkSubscription = Observable.interval(60L, TimeUnit.SECONDS).subscribe(new ValviRoConsumer(valviRoFeature, 2));
                } else {
                    // Without permission the interval is stopped and the field cleared, so a later
                    // permitted emission starts from null.
                    io.reactivex.disposables.Disposable disposable2 = valviRoFeature.checkSubscription;
                    if (disposable2 != null) {
                        disposable2.dispose();
                        valviRoFeature.checkSubscription = null;
                    }
                }
                valviRoFeature.updateSensorCheckTimers();
                return;
            case 1:
                ValviRoFeature valviRoFeature2 = this.feature;
                LwpUserProperties lwpUserProperties2 = (LwpUserProperties) obj;
                Objects.requireNonNull(valviRoFeature2);
                Date date = lwpUserProperties2.getLastSensorCheck();
                // The calendar is read in UTC so a zero timestamp reads as 1970 in any device
                // zone; with no date it keeps the current time, which is why the null case is
                // tested on its own.
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                if (date != null) {
                    instance.setTime(date);
                }
                Logger2.debug("lonewworkerfeature", "sensor check date ->" + String.valueOf(date));
                // Calendar field 1 is YEAR. The dialog opens here only for an enabled user with no
                // check running and a last-check date that is missing or in 1970.
                if (lwpUserProperties2.getEnabled() != null && lwpUserProperties2.getEnabled().booleanValue() && !valviRoFeature2.dispatcherWatcher.isChecking() && (date == null || instance.get(1) == 1970)) {
                    valviRoFeature2.showSensorCheckDialog(1440);
                    return;
                }
                return;
            case 2:
                ValviRoFeature valviRoFeature3 = this.feature;
                int intValue = ((Integer) obj).intValue();
                // Only values above 60 open the dialog, so the mapper's markers -3 (not due), -2
                // (check running), -1 (no date) and 0 (disabled) never do. For example 36400
                // seconds left opens it with 36400, while 45 does not.
                if (intValue != -3 && intValue != -2 && intValue != 0 && intValue > 60) {
                    valviRoFeature3.showSensorCheckDialog(intValue);
                }
                // The notifications are refreshed for every value, whether a dialog opened or not.
                valviRoFeature3.updateSensorCheckTimers();
                return;
            default:
                ValviRoFeature valviRoFeature4 = this.feature;
                LwpUserProperties lwpUserProperties4 = (LwpUserProperties) obj;
                // Nothing opens while a check runs, after the user postponed the check, or for a
                // disabled or unknown enabled value.
                if (!valviRoFeature4.dispatcherWatcher.isChecking() && !valviRoFeature4.settings.getPreferences().getBoolean("SensorCheckLaterFlag", false) && lwpUserProperties4.getEnabled() != null && lwpUserProperties4.getEnabled().booleanValue()) {
                    if (lwpUserProperties4.getLastSensorCheck() == null) {
                        valviRoFeature4.showSensorCheckDialog(1440);
                        return;
                    }
                    Calendar instance2 = Calendar.getInstance();
                    instance2.setTime(lwpUserProperties4.getLastSensorCheck());
                    // 86370000 ms is 30 seconds short of 24 hours: a check made 86369 seconds ago
                    // is not yet due, one made 86370 seconds ago is.
                    if (Calendar.getInstance().getTimeInMillis() - instance2.getTimeInMillis() >= 86370000) {
                        valviRoFeature4.showSensorCheckDialog(1440);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
