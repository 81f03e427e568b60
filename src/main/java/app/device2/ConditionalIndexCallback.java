/*
 * A click action that starts listening on the channel slot at a fixed index of a
 * MultiListenFeature. Listening starts muted when ConfigHelper allows muting for the current user,
 * and unmuted otherwise.
 */
package app.device2;

import android.content.Context;

import app.config.ConfigHelper;
import app.feature3.ActionClickListener;
import app.users2.UserManager;
import kotlin.jvm.internal.Intrinsics;
import listening.ChannelListening;

public final class ConditionalIndexCallback implements ActionClickListener {
    public final MultiListenFeature owner;
    /**
     * Captured at construction and passed unchanged to the controller on every click.
     */
    public final int index;

    public ConditionalIndexCallback(MultiListenFeature multiListenFeature, int i) {
        super();
        this.owner = multiListenFeature;
        this.index = i;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        MultiListenFeature owner = this.owner;
        int index = this.index;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Permission is checked anew on each click, so a config change for the current user
        // applies from the next click.
        if (ConfigHelper.isMuteAllowed(((UserManager) owner.userManager.getValue()).getCurrentUser())) {
            ChannelListening listening = owner.controller;
            // With no controller attached, the click does nothing in either branch.
            if (listening != null) {
                listening.startListeningMuted(index);
            }
        } else {
            ChannelListening listening = owner.controller;
            if (listening != null) {
                listening.startListening(index);
            }
        }
    }
}
