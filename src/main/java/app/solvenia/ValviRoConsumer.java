/*
 * Holds three ValviRoFeature callbacks chosen by kind. Kind 0 ends the pending-state chain and
 * opens the sensor check dialog. Kind 1 reacts to the current user's offline-sound setting by
 * clearing the offline warning and its retry timer. The default body is the 60-second interval
 * tick started by SensorCheckConsumer kind 0; it stamps lastCheckTime and publishes true on
 * enabledSubject, which restarts the due check in the enabled-state chain.
 */
package app.solvenia;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import java.util.Date;
import java.util.Objects;

import app.config.ConfigHelper;
import app.users2.UserManager;

import io.reactivex.functions.Consumer;

import unnamed.UiHelpers;

public final class ValviRoConsumer implements Consumer {
    // Selects which callback body runs in the switch below.
    public final int kind;
    public final ValviRoFeature feature;

    public ValviRoConsumer(ValviRoFeature valviRoFeature, int i) {
        this.kind = i;
        this.feature = valviRoFeature;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ValviRoFeature valviRoFeature = this.feature;
        switch (i) {
            case 0:
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                Objects.requireNonNull(valviRoFeature);
                // No dialog for a disabled or unknown enabled value, while a check runs, or after
                // the user postponed the check.
                if (lwpUserProperties.getEnabled() != null && lwpUserProperties.getEnabled().booleanValue() && !valviRoFeature.dispatcherWatcher.isChecking() && !valviRoFeature.settings.getPreferences().getBoolean("SensorCheckLaterFlag", false)) {
                    if (lwpUserProperties.isLwpPermitted()) {
                        long now = UiHelpers.nowMillis();
                        long time = lwpUserProperties.getLastSensorCheck().getTime();
                        // The value is the seconds from now to one day after the last check: a
                        // check made 10,000 seconds ago gives 76,400.
                        valviRoFeature.showSensorCheckDialog(Math.abs((int) ((((time / 1000) + 86400) - (now / 1000)) + 0)));
                        return;
                    }
                    // Without LWP permission the dialog gets the fixed value 1440 instead of a
                    // computed one.
                    valviRoFeature.showSensorCheckDialog(1440);
                    return;
                }
                return;
            case 1:
                ValviRoFeature valviRoFeature2 = this.feature;
                String str = (String) obj;
                UserManager userManager = valviRoFeature2.sessionInfo;
                if (userManager != null && ConfigHelper.isOfflineSoundEnabled(userManager.getCurrentUser())) {
                    // retryTimer is disposed but not cleared; updateSensorCheckTimers treats a
                    // disposed handle like none, yet starts no new one while offline sound stays
                    // enabled.
                    valviRoFeature2.warningTimer.hide();
                    io.reactivex.disposables.Disposable disposable = valviRoFeature2.retryTimer;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    valviRoFeature2.updateSensorCheckTimers();
                    return;
                }
                return;
            default:
                ValviRoFeature valviRoFeature3 = this.feature;
                Long l = (Long) obj;
                Objects.requireNonNull(valviRoFeature3);
                // lastCheckTime is the reference that SensorCheckFilter and SensorCheckMapper
                // measure against, so it is stamped before true is published.
                valviRoFeature3.lastCheckTime = new Date().getTime();
                valviRoFeature3.enabledSubject.onNext(Boolean.TRUE);
                return;
        }
    }
}
