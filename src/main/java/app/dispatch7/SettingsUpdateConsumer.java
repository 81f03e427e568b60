/*
 * Consumer bound to an EmergencyInteractor. Kind 0 stores a new emergency-run flag and restarts
 * the sensors. Any other kind handles the response to a settings update: it logs the response, and
 * on failure it runs the sensor-check callback and emits status 7.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;

import download.EventBus;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsUpdateConsumer implements Consumer {
    public final int kind;
    public final EmergencyInteractor owner;

    public SettingsUpdateConsumer(EmergencyInteractor emergencyInteractor, int kind) {
        this.kind = kind;
        this.owner = emergencyInteractor;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                EmergencyInteractor emergencyInteractor = this.owner;
                Boolean emergencyRun = (Boolean) value;
                Intrinsics.checkNotNullParameter(emergencyInteractor, "this$0");
                Intrinsics.checkNotNullExpressionValue(emergencyRun, "it");
                // The flag is set before restartSensors, so the restart reads the new value, in
                // the same order as the sensor-check consumer uses.
                emergencyInteractor.isEmergencyRun = emergencyRun;
                emergencyInteractor.restartSensors();
                return;
            default:
                EmergencyInteractor emergencyInteractor2 = this.owner;
                BaseResponse baseResponse = (BaseResponse) value;
                Intrinsics.checkNotNullParameter(emergencyInteractor2, "this$0");
                // The raw response is logged whatever its outcome, before the success check.
                EventBus.post(new SettingsResponseLog(baseResponse));
                // On failure: run the sensor check callback, emit status 7, then post SettingsUpdateFailedLog.
                // On success, only SettingsUpdatedLog is posted.
                if (!baseResponse.getSuccess()) {
                    emergencyInteractor2.sensorCheckRun.invoke();
                    emergencyInteractor2.status.onNext(7);
                    EventBus.post(SettingsUpdateFailedLog.INSTANCE);
                    return;
                }
                EventBus.post(SettingsUpdatedLog.INSTANCE);
                return;
        }
    }
}
