/*
 * Turns the controller's requests into CallEvents on a VideoCallManager. It turns that manager's
 * reports, received through UserActions, into dialog states, view model events, toasts and
 * analytics updates. The connection state passed in through setState gates every new call.
 */
package app.session4

import android.widget.Toast
import app.call.control.CallSignalSource
import app.call3.DynamicCallController
import app.callevents.CallEvent
import app.callevents.OrEventSink
import app.callevents.VideoCallManager
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.menu.LifecycleHost
import app.video.call.MicStateLogger
import app.video.call.VideoCallViewModel
import app.videocall.state.DialogContainer
import app.videocall.state.DialogViewModel
import app.emergency.call.CallStateActions
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.ptt100.R
import logging.AppLog

class VideoCallPresenter(
    videoCallFeature: FeatureHandle<out ItemSource>,
    private val dynamicCallController: DynamicCallController,
    private val ptvMessages: CallSignalSource
) : LifecycleHost(), VideoCallComponent {
    private val dialogController: DialogViewModel
    private val viewModel: VideoCallViewModel
    private val userActions: UserActions
    private val callModel: VideoCallManager
    private var connectionState: ConnectionInfo.ConnectionState? = null
    /**
     * Declared with an initializer, so it is set before the init block builds the VideoCallManager
     * that drives UserActions.
     */
    val analytics: CallStateActions =
        AppComponentHolder.getComponent(CallStateActions::class.java)
    
    init {
        // dialogController and viewModel are created before UserActions and callModel, because
        // every UserActions callback writes to one of them.
        dialogController = DialogViewModel(this)
        viewModel = VideoCallViewModel(this, videoCallFeature)
        userActions = UserActions()
        callModel = VideoCallManager(userActions, dynamicCallController, ptvMessages)
        
    }
    
    override fun startCall(user: UserProfile2, callback: (() -> Unit)?) {
        // Only Synchronised starts a call. A null state, which the controller sets when its
        // connection subscription ends, shows the lost-connection toast like any other state.
        if (connectionState == ConnectionInfo.ConnectionState.Synchronised) {
            callModel.fire(CallEvent.IncomingCall(user, callback))
        } else {
            Toast.makeText(
                AppComponentHolder.getAppContext(),
                R.string.t_unable_start_call_lost_connection,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    override fun endCall() {
        // Unlike cancelCall, ending a call also sets analytics to idle.
        callModel.fire(CallEvent.Dismiss())
        analytics.showIdle()
    }
    
    override fun cancelCall() {
        callModel.fire(CallEvent.CallStop(null))
    }
    
    override fun confirmDialog() {
        callModel.fire(CallEvent.CallAnswered(null))
    }
    
    override fun getDialogController(): DialogViewModel {
        return dialogController
    }
    
    override fun getCallModel(): CallEvent {
        return callModel
    }
    
    override fun getViewModel(): VideoCallViewModel {
        return viewModel
    }
    
    /**
     * The lifecycle host stops first, then the call model, and then analytics goes idle.
     */
    override fun stop() {
        super.stop()
        callModel.stop()
        analytics.showIdle()
    }
    
    override fun setState(status: ConnectionInfo.ConnectionState?) {
        connectionState = status
    }
    
    override fun showAlreadyOnCall() {
        Toast.makeText(
            AppComponentHolder.getAppContext(),
            R.string.already_on_call,
            Toast.LENGTH_SHORT
        ).show()
    }
    
    
    /**
     * Receives the VideoCallManager's reports and maps each one onto the dialog view model, the
     * call view model or a StartCallAction.
     */
    private inner class UserActions : OrEventSink {
        override fun onAccept(user: UserProfile2, b: Boolean) {
            viewModel.participantSelectEvents.onNext(Pair(user, b))
        }
        
        override fun onStop(user: UserProfile2) {
            // Dialog state 3, carrying the user's name, is pushed before TTVideoCallDialog is
            // shown.
            dialogController.state.onNext(
                DialogContainer(
                    3,
                    user.name
                )
            )
            dialogController.callService?.showDialog(TTVideoCallDialog::class.java)
            analytics.showMuted()
        }
        
        override fun onCancel() {
            dialogController.callService?.removeDialog(TTVideoCallDialog::class.java)
            analytics.showIdle()
        }
        
        override fun onRing(user: UserProfile2) {
            // Same sequence as onStop, but with dialog state 2.
            dialogController.state.onNext(
                DialogContainer(
                    2,
                    user.name
                )
            )
            dialogController.callService?.showDialog(TTVideoCallDialog::class.java)
            analytics.showMuted()
        }
        
        override fun onAnswer(user: UserProfile2, b: Boolean) {
            AppLog.debug(MicStateLogger(b))
            viewModel.participantDeselectEvents.onNext(Pair(user, b))
        }
        
        override fun onChannelPrepared(sessionName: String, incomingSessionId: Int) {
            // The dialog is removed before the view model handles the session name and incoming
            // id.
            dialogController.callService?.removeDialog(TTVideoCallDialog::class.java)
            viewModel.onChannelPrepared(sessionName, incomingSessionId)
        }
        
        override fun onUserState(user: UserProfile2, callType: Int) {
            // Runs a StartCallAction on the video call feature, which toasts the status for
            // callType and sets analytics to idle.
            viewModel.videoCallFeature.withFeature(StartCallAction(this@VideoCallPresenter, user, callType))
        }
    }
}
