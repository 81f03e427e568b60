/*
 * On each PTT playback state change, decides whether location should be shared and emits that
 * decision on the owner's pttLocationShareEventSubject. It reads the current user and channel name
 * from the owner's config. It emits false early when the user's settings block it, or when the
 * channel name starts with "fdx call #". Otherwise it posts a PttObserverLog to EventBus before
 * emitting.
 */
package location;

import app.config.ConfigHelper;
import app.config.Channel2;
import app.config.UserProfile2;
import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.controller.PttManager.PttStateView;
import kotlin.text.StringsKt;
import download.EventBus;

/** Listener for PTT manager state changes */
public final class CallStateListener implements PlaybackListener {
    public final ShareLocationInteractor owner;

    public CallStateListener(ShareLocationInteractor shareLocationInteractor) {
        this.owner = shareLocationInteractor;
    }

    @Override
    public final void onStateChanged(PlaybackState playbackState) {
        String channelName;
        ShareLocationInteractor shareLocationInteractor = this.owner;
        UserProfile2 currentUser = shareLocationInteractor.getConfig().getCurrentUser();
        Channel2 channel = currentUser.currentChannel;
        // A missing channel or name becomes an empty string, so the prefix checks below return
        // false instead of throwing.
        if (channel == null || (channelName = channel.getName()) == null) {
            channelName = "";
        }
        // The prefix check ignores case, so "FDX Call #2" also blocks sharing.
        if (!ConfigHelper.isAllowSlPtt(currentUser) || ConfigHelper.isForbiddenToSendGps(currentUser) || StringsKt.startsWith(channelName, "fdx call #", true)) {
            this.owner.pttLocationShareEventSubject.onNext(false);
            return;
        }
        EventBus.post(new PttObserverLog(playbackState, shareLocationInteractor, channelName, currentUser));
        boolean share = true;
        // True if the PTT owner's requested flag is set, the channel starts with "video call #" in
        // any case, or the user is pending; for example, a plain channel with both flags false
        // emits false. playbackState must be a PttStateView or the cast throws.
        boolean active = ((PttStateView) playbackState).owner.requested || StringsKt.startsWith(channelName, "video call #", true) || currentUser.pending;
        if (!active) {
            share = false;
        }
        this.owner.pttLocationShareEventSubject.onNext(Boolean.valueOf(share));
    }
}
