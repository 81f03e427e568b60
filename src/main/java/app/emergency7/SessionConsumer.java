/*
 * Handles two EmergencyManager streams chosen by kind. Kind 0, on a Long tick, checks whether a
 * deferred emergency was stored and, if so, whether the current user still owns the channel's
 * emergency, then publishes the result on emergencyCallbackFlag. Any other kind restarts the PTT
 * timeout timer when a Boolean true arrives. Both branches post their input to EventBus first.
 */
package app.emergency7;

import emergency.EmergencyManager;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

import java.util.Objects;

import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import app.config.ChannelEntity;
import app.config.UserEntity;
import download.EventBus;

// Consumer shared by several subscriptions; kind selects which one is handled.
public final class SessionConsumer implements Consumer {
    public final int kind;

    public final EmergencyManager owner;

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0: {
                EmergencyManager manager = this.owner;
                Long l = (Long) input;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                EmergencyEventType ev = manager.deferredEmergencyPreferences.loadDeferred();
                boolean val = false;
                boolean flag = true;
                // flag is true exactly when loadDeferred returned an event; without one, only the
                // log is posted.
                if (ev == null) {
                    flag = false;
                }

                EventBus.post(new OnCurrentChannelUpdateLog(flag));
                if (flag) {
                    ChannelEntity channel = manager.channelInteractor.getChannel();
                    UserEntity me = manager.currentUser();
                    // A missing channel throws NullPointerException here, after the log was
                    // posted.
                    Objects.requireNonNull(channel);
                    Intrinsics.checkNotNullParameter(me, "currentUser");

                    // the current user is the one who raised the channel's emergency
                    if (me.getCurrent() && channel.isEmergency() && channel.getEmergencyUserId() == me.getId()) {
                        val = true;
                    }
                    // emergencyDeferredFlag must already hold a value, or checkNotNull throws.
                    Object holder = manager.emergencyDeferredFlag.getValue();
                    Intrinsics.checkNotNull(holder);

                    EventBus.post(new EmergencyRestartedLog(val, ((Boolean) holder).booleanValue()));
                    // Publishes the inverse of ownership: false when this user raised the
                    // channel's emergency, true otherwise, including a non-emergency channel.
                    manager.emergencyCallbackFlag.onNext(!val);
                }
                return;
            }

            default: {
                EmergencyManager manager = this.owner;
                Boolean bool = (Boolean) input;

                Intrinsics.checkNotNullParameter(manager, "this$0");
                EventBus.post(new LogSetupEmergencyRestarted(bool));

                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // A false emission is only logged; the timer is left untouched.
                if (bool.booleanValue()) {
                    PttTimeoutTimer timer = manager.pttTimeoutLogic;
                    Objects.requireNonNull(timer);
                    EventBus.post(LogEmergencyRestart.INSTANCE);
                    // RESTART goes to the state subject first, then the result subject is reset to
                    // 0.
                    timer.getStateSubject().onNext(PttTimeoutTimer.TimerState.RESTART);
                    timer.getResultSubject().onNext(0L);
                }
                return;
            }
        }
    }

    public SessionConsumer(EmergencyManager manager, int kind) {
        this.kind = kind;
        this.owner = manager;
    }
}
