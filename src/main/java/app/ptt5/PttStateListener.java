/*
 * Turns each playback state change into a pair of the talking user's name and a PttState, pushed
 * to the relay's subject, after posting a log event. A null event is ignored and posts nothing.
 */
package app.ptt5;

import app.config.UserProfile2;
import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.controller.PttManager;

import download.EventBus;

import kotlin.Pair;

public final class PttStateListener implements PlaybackListener {
    public final PttStateRelay relay;

    // Publishes the talking user's name together with the resulting PTT state.
    @Override
    public final void onStateChanged(PlaybackState event) {
        String nameOfTalkingUser;
        if (event != null) {
            EventBus.post(new UpdatePttStateLog(event));
            // The cast expects every non-null event to be a PttStateView; any other PlaybackState
            // throws ClassCastException here, after the log event is already posted.
            PttManager.PttStateView pttStateView = (PttManager.PttStateView) event;
            UserProfile2 talkingUser = pttStateView.owner.talkingUser;
            // A missing talking user or a null name both become an empty string, so the pair never
            // holds a null name.
            if (talkingUser == null || (nameOfTalkingUser = talkingUser.getName()) == null) {
                nameOfTalkingUser = "";
            }
            PttManager manager = pttStateView.owner;
            int grantedState = manager.grantedState;
            // grantedState 0 maps to PTT_OFF and 1 to PTT_ON. 2 maps to PTT_BLOCKED while a
            // request is pending and to PTT_ON otherwise. Any other value emits nothing.
            if (grantedState == 0) {
                relay.subject.onNext(new Pair(nameOfTalkingUser, PttState.PTT_OFF));
            } else if (grantedState != 1) {
                if (grantedState == 2) {
                    if (manager.requested) {
                        relay.subject.onNext(new Pair(nameOfTalkingUser, PttState.PTT_BLOCKED));
                    } else {
                        relay.subject.onNext(new Pair(nameOfTalkingUser, PttState.PTT_ON));
                    }
                }
            } else {
                relay.subject.onNext(new Pair(nameOfTalkingUser, PttState.PTT_ON));
            }
        }
    }

    public PttStateListener(PttStateRelay relay) {
        this.relay = relay;
    }
}
