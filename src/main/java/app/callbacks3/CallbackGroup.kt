package app.callbacks3

import android.content.Context
import app.config.UserProfile2
import app.di.RemoteVideoFeature
import app.feature3.ActionClickListener

/**
 * Menu action of the remote video feature that asks the user in data for the video of one camera
 * (CameraFacing). Without a manager (feature not initialized) the click does nothing; data must be a
 * UserProfile2.
 */
class CallbackGroup(
    private val feature: RemoteVideoFeature,
    private val data: Any,
    private val cameraType: Int
) : ActionClickListener {
    override fun onClick(ctx: Context?) {
        feature.controller?.requestRemoteVideo((data as UserProfile2).userId, cameraType, true)
    }
}
