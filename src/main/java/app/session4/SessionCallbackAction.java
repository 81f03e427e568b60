/*
 * Click action that starts a video call to one user through the controller's component. It passes
 * along the success callback held in a shared Ref.
 */
package app.session4;

import android.content.Context;

import app.config.UserProfile2;
import app.feature3.ActionClickListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SessionCallbackAction implements ActionClickListener {
    public final VideoCallController owner;
    public final UserProfile2 user;
    /**
     * Holding a Ref.ObjectRef rather than a function lets the callback be assigned or replaced
     * after this action is built; the click uses whatever the Ref holds at that moment.
     */
    public final Ref.ObjectRef onSuccessCallback;

    public SessionCallbackAction(VideoCallController videoCallController, UserProfile2 userProfile, Ref.ObjectRef onSuccessCallback) {
        this.owner = videoCallController;
        this.user = userProfile;
        this.onSuccessCallback = onSuccessCallback;
    }

    @Override
    public final void onClick(Context context) {
        VideoCallController videoCallController = this.owner;
        UserProfile2 userProfile = this.user;
        Ref.ObjectRef callbackRef = this.onSuccessCallback;
        Intrinsics.checkNotNullParameter(videoCallController, "this$0");
        Intrinsics.checkNotNullParameter(userProfile, "$u");
        Intrinsics.checkNotNullParameter(callbackRef, "$onSuccessCallback");
        // element is read and cast to Function0 only at click time, and the Context argument plays
        // no part in the call.
        videoCallController.getComponent().startCall(userProfile, (Function0) callbackRef.element);
    }
}
