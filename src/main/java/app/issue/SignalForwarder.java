/*
 * Passes each string value it receives straight to its EmcFeature's handleEmcMessage.
 */
package app.issue;

import app.feature3.StringCallback;

import uu.Intrinsics;

public final class SignalForwarder implements StringCallback {

    public final EmcFeature owner;

    public SignalForwarder(EmcFeature emcFeature) {
        this.owner = emcFeature;
    }

    @Override
    public final void onValue(String value) {
        EmcFeature feature = owner;
        Intrinsics.checkNotNullParameter(feature, "this$0");
        feature.handleEmcMessage(value);
    }
}
