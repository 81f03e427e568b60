/*
 * A click action that stops listening on the channel slot at a fixed index, through the owning
 * MultiListenFeature's controller.
 */
package app.device2;

import android.content.Context;

import app.feature3.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;
import listening.ChannelListening;

public final class IndexCompleteCallback implements ActionClickListener {
    public final MultiListenFeature owner;
    public final int index;

    public IndexCompleteCallback(MultiListenFeature multiListenFeature, int i) {
        super();
        this.owner = multiListenFeature;
        this.index = i;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        MultiListenFeature owner = this.owner;
        int index = this.index;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ChannelListening listening = owner.controller;
        // A null controller makes the click a no-op.
        if (listening != null) {
            listening.stopListening(index);
        }
    }
}
