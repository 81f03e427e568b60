/*
 * Rx consumer that finishes an incoming remote video request once the RemoteVideoFeature arrives.
 * If the feature has a controller, it closes the accept dialog and sends the response for the
 * captured request id; with no controller the call does nothing.
 */
package app.dispatch4;

import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog;
import com.norvivex.flex.service.api.NorvivexApiReceiver;

import app.di.RemoteVideoFeature;
import app.di.RemoteVideoManager;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class RemoteVideoAcceptAction implements Consumer {

    public final int requestId;
    /**
     * Boxed Boolean that is unboxed in accept, so it must be non-null whenever the feature has a
     * controller, or a NullPointerException is thrown.
     */
    public final Boolean enableVideo;
    public final boolean incoming;

    public RemoteVideoAcceptAction(int requestId, Boolean enableVideo, boolean incoming) {
        this.requestId = requestId;
        this.enableVideo = enableVideo;
        this.incoming = incoming;
    }

    @Override
    public final void accept(Object object) {
        int id = this.requestId;
        Boolean enable = this.enableVideo;
        boolean isIncoming = this.incoming;
        RemoteVideoFeature remoteVideoFeature = (RemoteVideoFeature) object;
        NorvivexApiReceiver.IntentExtrasWriter intentExtrasWriter = NorvivexApiReceiver.extrasWriter;
        Intrinsics.f(remoteVideoFeature, "remoteVideoFeature");
        RemoteVideoManager remoteVideoManager = remoteVideoFeature.controller;
        if (remoteVideoManager != null) {
            boolean accepted = enable;
            remoteVideoManager.getFragmentManager().removeDialog(RemoteVideoIncomingAcceptDialog.class);
            // enableVideo true gives code 1 and false gives 2, and incoming is passed as the
            // second argument.
            remoteVideoManager.sendIncomingResponse(id, isIncoming, accepted ? 1 : 2);
        }
    }
}
