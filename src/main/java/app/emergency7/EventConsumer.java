/*
 * Routes RxJava emissions to one owning EmergencyManager, chosen by kind. Kind 0 ends the
 * emergency on any Long tick. Kind 1 drives the PTT timeout timer from a Boolean start flag. Kind
 * 2 toggles the emergency feature and passes the flag to the callback registry. Any other kind
 * ends transmission for certain PTT timeout results. Each branch posts a log event to EventBus
 * before acting.
 */
package app.emergency7;

import emergency.EmergencyManager;

import java.util.Objects;

import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import app.feature3.FeatureWrapper;
import download.EventBus;

// Consumer shared by several subscriptions; kind selects which one is handled.
public final class EventConsumer implements Consumer {
    public final int kind;

    public final EmergencyManager owner;

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0: {
                EmergencyManager manager1 = this.owner;
                Long l = (Long) input;
                Intrinsics.checkNotNullParameter(manager1, "this$0");
                // The Long value is ignored, so any emission ends the emergency, always passing
                // true.
                manager1.endEmergencyInner(true);
                return;
            }

            case 1: {
                EmergencyManager manager2 = this.owner;
                Boolean value = (Boolean) input;
                Intrinsics.checkNotNullParameter(manager2, "this$0");
                EventBus.post(new LogSetupEmergencyStarted(value));
                PttTimeoutTimer ptt = manager2.pttTimeoutLogic;
                Boolean bool = (Boolean) input;
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                boolean value2 = bool.booleanValue();

                // A null timer throws NullPointerException here, after both log events have
                // already been posted.
                Objects.requireNonNull(ptt);
                EventBus.post(new LogEmergencyStart(value2));
                // true pushes START into the timer's state subject and false pushes FINISH, so one
                // Boolean stream both starts and stops the timer.
                if (value2) {
                    ptt.getStateSubject().onNext(PttTimeoutTimer.TimerState.START);
                } else {
                    ptt.getStateSubject().onNext(PttTimeoutTimer.TimerState.FINISH);
                }
                return;
            }

            case 2: {
                EmergencyManager manager3 = this.owner;
                Boolean bool = (Boolean) input;
                Intrinsics.checkNotNullParameter(manager3, "this$0");
                EventBus.post(new EnableUpdateLog(bool));
                FeatureWrapper<emergency2.EmergencyManager> wrapper = manager3.emergencyFeature;
                Boolean bool2 = (Boolean) input;
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                // The feature wrapper is set active or inactive before the registry is handed a
                // CalriRenFeatureHandler carrying the same flag and manager.
                wrapper.setActive(bool2);

                manager3.callbackRegistry.withFeature(new CalriRenFeatureHandler(bool2, manager3));
                return;
            }

            default: {
                EmergencyManager manager4 = this.owner;
                PttTimeoutTimer.TimeoutResult result = (PttTimeoutTimer.TimeoutResult) input;
                Intrinsics.checkNotNullParameter(manager4, "this$0");
                EventBus.post(new LogPttTimeoutComplete(result));

                // A null result maps to -1, which matches no case. Otherwise the result's ordinal
                // is translated through the generated switch map, and only the entries mapped to 1
                // or 2 reach endTransmit.
                int res = result != null
                        ? EmergencyManager.SwitchMaps.$SwitchMap$app$emergency7$PttTimeoutTimer$TimeoutResult[result.ordinal()]
                        : -1;
                if (res == 1 || res == 2) {
                    manager4.audioInteractor.endTransmit();
                }
                return;
            }
        }
    }

    public EventConsumer(EmergencyManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }
}
