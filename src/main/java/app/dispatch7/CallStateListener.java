/*
 * Turns telephony call-state callbacks into a stream of "call in progress" flags that subscribers
 * can observe.
 */
package app.dispatch7;

import android.telephony.PhoneStateListener;

import io.reactivex.subjects.BehaviorSubject;
import logging.Logger2;

public final class CallStateListener extends PhoneStateListener {
    public static final String TAG = CallStateListener.class.getSimpleName();
    /**
     * Starts at false, so a new subscriber immediately gets a value before any callback arrives.
     */
    public BehaviorSubject<Boolean> callStateSubject = BehaviorSubject.createDefault(Boolean.FALSE);

    @Override
    public final void onCallStateChanged(int i, String str) {
        super.onCallStateChanged(i, str);
        String str2 = TAG;
        Logger2.log(str2, "onCallStateChanged() called with: state = [" + i + "], incomingNumber = [" + str + "]");
        // 0 is idle; 1 (ringing) and 2 (off hook) mean a call is in progress
        if (i != 0) {
            // Any nonzero state other than 1 or 2 emits nothing, so subscribers keep seeing the
            // previous flag.
            if (i == 1 || i == 2) {
                this.callStateSubject.onNext(Boolean.TRUE);
            }
            return;
        }
        this.callStateSubject.onNext(Boolean.FALSE);
    }
}
