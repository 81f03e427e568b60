package app.remotevideo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.connect.AppComponentHolder
import app.connect.ConnectionStatus
import app.connection3.ConnectionManager
import app.di.CameraFacing
import app.features3.FeatureManager
import app.rx.DisposableViewModel
import app.usbcamera.UsbCameraFeature
import app.users2.UserManager
import logging.Logger2

/**
 * State of the remote video capture screen (RemoteVideoControlFragmentCapture): the user who asked
 * for the video, the camera asked for and the external USB camera, if the feature has one.
 */
class RemoteCaptureViewModel : DisposableViewModel() {

    /** The requesting user and whether the front camera was asked for. */
    class RemoteRecordingInfo(val userId: Int, val frontCamera: Boolean)

    var remoteRecordingInfo = RemoteRecordingInfo(0, false)
        private set

    /** The camera type of the request, as CameraFacing: BACK (0) or FRONT (1). */
    var counter: Int = CameraFacing.BACK
        private set

    /**
     * The sender id the capture streams under, set once the connection has one; each value asks
     * the screen to check its surface again.
     */
    val senderIdSource = MutableLiveData<Long>()

    val senderIdOutput: LiveData<Long>
        get() = senderIdSource

    /** The media connection the capture is sent over, taken when the current user is known. */
    var sender: ConnectionStatus? = null

    /** The connection manager of the app, which holds the active media connection. */
    fun getConnection(): ConnectionManager = AppComponentHolder.getComponent(ConnectionManager::class.java)

    /** The users of the session; the current user is the one the capture streams as. */
    fun getSettings(): UserManager = AppComponentHolder.getComponent(UserManager::class.java)

    /** The USB camera of the usb camera feature, null without that feature. */
    val remoteSettings: UsbCameraFeature.UvcCameraController?
        get() = AppComponentHolder.getComponent(FeatureManager::class.java)
            ?.getFeature(UsbCameraFeature::class.java)?.camera

    fun viewOnCreate(userId: Int, cameraType: Int) {
        Logger2.i("RVCViewModel", "viewOnCreate userId=$userId cameraType=$cameraType")
        remoteRecordingInfo = RemoteRecordingInfo(userId, cameraType == CameraFacing.FRONT)
        counter = cameraType
    }

    /** Drops the screen's subscriptions; the view model itself lives on with the activity. */
    fun viewOnDestroy() {
        Logger2.i("RVCViewModel", "viewOnDestroy")
        disposables.clear()
    }

    fun closeExternalCamera() {
        remoteSettings?.close()
    }
}
