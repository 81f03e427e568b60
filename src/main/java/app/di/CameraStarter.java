package app.di;

import android.content.Context;

import app.config.UserProfile2;
import app.feature3.ActionClickListener;


import uu.Intrinsics;

/**
 * Click action that asks the remote video manager for video from the user in data, using the
 * stored camera type.
 */
public final class CameraStarter implements ActionClickListener {
    public final RemoteVideoFeature owner;
    public final Object data;
    public final int cameraType;

    public CameraStarter(RemoteVideoFeature remoteVideoFeature, Object obj, int cameraType) {
        this.owner = remoteVideoFeature;
        this.data = obj;
        this.cameraType = cameraType;
    }

    @Override
    public final void onClick(Context context) {
        RemoteVideoFeature remoteVideoFeature = this.owner;
        Object obj = this.data;
        int cameraType = this.cameraType;
        Intrinsics.f(remoteVideoFeature, "this$0");
        Intrinsics.checkNotNullParameter(cameraType, "$cameraType");
        // With no manager set, the click does nothing. data must be a UserProfile2, or the cast
        // throws.
        RemoteVideoManager remoteVideoManager = remoteVideoFeature.controller;
        if (remoteVideoManager != null) {
            remoteVideoManager.requestRemoteVideo(((UserProfile2) obj).userId, cameraType, false);
        }
    }
}
