/*
 * Handles two RxJava callbacks for ValviRoFeature, with the body chosen by kind when the object is
 * built. Kind 0 runs inside the pending-state chain and postpones the sensor check for vehicle
 * users. Any other kind takes the combined dispatcher and user-properties pair, stores the
 * dispatcher status and the lwp_disp setting on the feature, and then refreshes the feature's
 * notifications.
 */
package app.solvenia;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import java.util.Objects;

import kotlin.Pair;

import logging.Logger2;

import io.reactivex.functions.Consumer;

public final class DispatcherStatusConsumer implements Consumer {
    // Selects which callback body runs in the switch below.
    public final int kind;
    public final ValviRoFeature feature;

    public DispatcherStatusConsumer(ValviRoFeature valviRoFeature, int i) {
        this.kind = i;
        this.feature = valviRoFeature;
    }

    @Override
    public final void accept(Object obj) {
        // initialize builds this with kind 1 for the combined dispatcher stream and with kind 0 as
        // the doOnNext step of the pending-state chain.
        switch (this.kind) {
            case 0:
                ValviRoFeature valviRoFeature = this.feature;
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                Objects.requireNonNull(valviRoFeature);
                if (lwpUserProperties.getVehicle()) {
                    valviRoFeature.settings.markSensorCheckLater();
                    return;
                }
                return;
            default:
                ValviRoFeature valviRoFeature2 = this.feature;
                Pair pair = (Pair) obj;
                Objects.requireNonNull(valviRoFeature2);
                // Nothing changes unless the user properties say enabled; a null enabled value
                // counts as disabled, so the stored status stays as it was.
                if (((LwpUserProperties) pair.getSecond()).getEnabled() != null && ((LwpUserProperties) pair.getSecond()).getEnabled().booleanValue()) {
                    boolean status = ((LwpDispatcher) pair.getFirst()).getStatus();
                    Logger2.info("f", "=has_dispatcher status=" + status);
                    valviRoFeature2.dispatcherStatus = status;
                    boolean isLwpDisplayDisabled = valviRoFeature2.isLwpDisplayDisabled();
                    // synchronised copies the lwp_disp setting, and statusSubject hears the status
                    // only while that setting is on; updateSensorCheckTimers reads both fields, so
                    // they are set before it runs.
                    valviRoFeature2.synchronised = isLwpDisplayDisabled;
                    if (isLwpDisplayDisabled) {
                        valviRoFeature2.statusSubject.onNext(Boolean.valueOf(valviRoFeature2.dispatcherStatus));
                    }
                    valviRoFeature2.updateSensorCheckTimers();
                    return;
                }
                return;
        }
    }
}
