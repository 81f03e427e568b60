/*
 * Maps an emergency confirmation flag to an Observable. A confirmed flag yields the value 200 at
 * once. An unconfirmed flag pushes the delay message and the configured delay to the manager's
 * emergency timer, then yields that timer's next tick.
 */
package app.emergency7;

import emergency.EmergencyManager;

import com.norvivex.flex.ptt100.R;

import download.EventBus;

public final class EmergencyDelayMapper implements io.reactivex.functions.Function {
    public final EmergencyManager manager;
    public final int messageRes;
    public final long delay;

    public EmergencyDelayMapper(EmergencyManager emergencyManager, long j) {
        this.manager = emergencyManager;
        this.messageRes = R.string.emergency_delay_message;
        this.delay = j;
    }

    @Override
    public final Object apply(Object obj) {
        boolean confirmed = (Boolean) obj;
        EventBus.logDebug(new EmergencyDelayLogMessage(confirmed));
        io.reactivex.Observable result;
        if (confirmed) {
            result = io.reactivex.Observable.just(Integer.valueOf(200));
        } else {
            // Show the delay prompt and wait for its first answer.
            EmergencyManager.EmergencyTimer prompt = this.manager.emergencyJournal;
            prompt.lastValue.onNext(this.messageRes);
            prompt.timer.onNext(this.delay);
            EmergencyManager.EmergencyTimer currentPrompt = this.manager.emergencyJournal;
            // take(1) completes the result after one tick, so each flag gives the caller a single
            // answer.
            result = currentPrompt.ticks.take(1L);
        }
        return result;
    }
}
