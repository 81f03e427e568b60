/*
 * Consumer bound to an EmergencyInteractor, with the kind code picking the branch. Kind 0 stores a
 * new sensor-check flag and restarts the sensors. Any other kind pauses the interactor's event bus
 * while a call is active and resumes it when the call ends.
 */
package app.dispatch7;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CallActiveConsumer implements Consumer {
    public final int kind;
    public final EmergencyInteractor owner;

    public CallActiveConsumer(EmergencyInteractor emergencyInteractor, int kind) {
        this.kind = kind;
        this.owner = emergencyInteractor;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                EmergencyInteractor emergencyInteractor = this.owner;
                Boolean sensorCheckRun = (Boolean) value;
                Intrinsics.checkNotNullParameter(emergencyInteractor, "this$0");
                Intrinsics.checkNotNullExpressionValue(sensorCheckRun, "it");
                // The flag is written before restartSensors runs, so the restart sees the new
                // value.
                emergencyInteractor.isSensorCheckRun = sensorCheckRun;
                emergencyInteractor.restartSensors();
                return;
            default:
                EmergencyInteractor emergencyInteractor2 = this.owner;
                Boolean callActive = (Boolean) value;
                Intrinsics.checkNotNullParameter(emergencyInteractor2, "this$0");
                Intrinsics.checkNotNullExpressionValue(callActive, "callActive");
                if (callActive.booleanValue()) {
                    // Pause and resume get the same argument 0, so the two calls act as a matched
                    // pair driven by each callActive emission.
                    emergencyInteractor2.eventBus.pause(0);
                    return;
                } else {
                    emergencyInteractor2.eventBus.resume(0);
                    return;
                }
        }
    }
}
