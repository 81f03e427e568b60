/*
 * Plugs video calls into the app's feature framework and serves as the call's Android-facing view.
 * For users who are both muted and online it offers a call action and a camera badge. Clicks,
 * dialog buttons and media toggles go to the Koin-injected VideoCallComponent, mostly as
 * CallEvents. The connection state reaches that component both from the ConnectionManager stream
 * and from onConnectionChanged. initialize must run before any method that reads the lateinit
 * context. The bind methods tie Rx subscriptions to the lifetime of the view they are given.
 */
package app.session4

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.audio2.SoundControl
import app.callevents.CallEvent
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.connection3.ConnectionListener
import app.feature3.ActionClickListener
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.history.SuccessfulCallHandler
import app.menu.UiThread
import app.session.SessionController
import app.session.SessionManager
import app.statetimer.log.State
import app.callbacks.SwitchCallback
import app.video.call.VideoCallParticipants
import app.videocall.state.VideoDialogRenderer
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.norvivex_video.TTVideoActivity
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoCallController :
    ItemSource,
    ConnectionListener,
    VideoCallView,
    KoinComponent {
    
    /**
     * Resolved through Koin on first access, not at construction.
     */
    private val component: VideoCallComponent by inject()
    
    private val callStateProvider: SessionController? by lazy {
        AppComponentHolder.getComponent(SessionController::class.java)
    }
    
    /**
     * The states of the server connection; null while no ConnectionManager is registered.
     */
    private val connectionStates: Observable<ConnectionInfo.ConnectionState>? by lazy {
        // Computed once on first access. If no ConnectionManager is registered at that moment, the
        // value stays null for this controller's lifetime, even if one is registered later.
        AppComponentHolder.getComponent(ConnectionManager::class.java)?.observeStatus()?.map { it.state }
    }

    /**
     * Optional; initialize calls resetPtt only when a SoundControl is registered.
     */
    private val callManager: SoundControl? by lazy {
        AppComponentHolder.getComponent(SoundControl::class.java)
    }
    
    /**
     * Holds only the connection state subscription made in initialize.
     */
    private val disposables = CompositeDisposable()
    
    private lateinit var context: Context
    
    override fun initialize(context: Context) {
        // Stored first, because the item builder, the toasts and startCallActivity all read it.
        this.context = context
        callManager?.resetPtt()
        AppComponentHolder.registerObserver(this)
        
        // Without a ConnectionManager the state only arrives through onConnectionChanged.
        connectionStates?.let { states ->
            disposables.add(
                states
                    .subscribeOn(Schedulers.io())
                    .doOnDispose { component.setState(null) }
                    .subscribe { state -> component.setState(state) }
            )
        }
    }
    
    /**
     * Only a UserProfile2 gets the camera badge, and the unchecked cast holds because T is
     * UserProfile2 in that branch. Any other value yields null rather than an empty list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getTypedItems(value: T): List<FeatureView<T>>? {
        return when (value) {
            is UserProfile2 -> {
                listOf(VideoCallFeatureItem()) as List<FeatureView<T>>
            }
            
            else -> null
        }
    }
    
    override fun dispose2() {
        // Clearing runs the doOnDispose from initialize, which sets the component's state to null.
        // After that, VideoCallPresenter answers startCall with the lost-connection toast.
        disposables.clear()
        AppComponentHolder.unregisterObserver(this)
        // CallStop is fired while the call model still runs; stop then shuts that model down.
        component.cancelCall()
        component.stop()
    }
    
    override fun getChildren(): Collection<Event>? = null
    
    override fun isAvailable(context: Context): Boolean = true
    
    /**
     * A null info becomes a null state, which VideoCallPresenter treats as not Synchronised.
     */
    override fun onConnectionChanged(info: ConnectionInfo?) {
        component.setState(info?.state)
    }
    
    /**
     * Builds at most one action. A UserProfile2 is used directly; for a SuccessfulCallHandler, its
     * user and callback are taken. Any other value, or a user who is not both muted and online,
     * gives an empty list. Example: a handler whose user has muted=true and online=false yields no
     * item, and its callback is dropped.
     */
    override fun getItemsFor(o: Any?): List<ActionItem> {
        val list = ArrayList<ActionItem>()
        // Set when the item comes from a call entry; handed over when the call is started.
        var callback: (() -> Unit)? = null
        val user =
            when (o) {
                is UserProfile2 -> o
                is SuccessfulCallHandler -> {
                    callback = o.onSuccessfulCallCallback
                    o.user
                }
                
                else -> null
            }?.takeIf { it.muted && it.online }
        
        user?.let { profile ->
            list.add(
                ActionItemBuilder(
                    context,
                    VideoCallController::class.java
                ).apply {
                    titleRes = R.string.action_user_video_call_title
                    iconRes = R.drawable.ic_video_call_user
                    // Same order value as the VideoCallFeatureItem badge.
                    order = 1009
                    checkable = true
                    // Captures the profile and callback at build time. Whether the call starts is
                    // decided by VideoCallPresenter's connection check at click time.
                    clickListener = ActionClickListener {
                        component.startCall(profile, callback)
                    }
                }.build()
            )
        }
        return list
    }
    
    
    override fun getDefaultItem(): ActionItem? = null
    
    override fun getState2(): ClientRegistry = component.getCallModel()
    
    /**
     * Camera badge shown next to a user. It uses the same muted-and-online rule as getItemsFor, so
     * the badge and the action appear together.
     */
    class VideoCallFeatureItem : FeatureView<UserProfile2> {
        
        override fun createView(context: Context?): View {
            return ImageView(context).apply {
                setImageResource(R.drawable.ic_mini_video_camera)
            }
        }
        
        override fun bind(u: UserProfile2, v: View) {
            // GONE rather than INVISIBLE, so a hidden badge takes no space.
            if (u.muted && u.online) {
                v.visibility = View.VISIBLE
            } else {
                v.visibility = View.GONE
            }
        }
        
        override fun getOrder(): Int {
            return 1009
        }
    }
    
    /**
     * Called by StartCallAction with the call type reported through UserActions. Status 1, 2 and 3
     * select the busy, timeout and declined texts. Any other status shows the user name, so status
     * 5 toasts the name.
     */
    override fun showCallStatus(userName: String?, status: Int) {
        val text = when (status) {
            1 -> context.resources.getString(R.string.individual_call_target_busy)
            2 -> context.resources.getString(R.string.individual_call_request_timeout)
            3 -> context.resources.getString(R.string.individual_call_target_decline)
            else -> userName
        }
        
        // The text is resolved on the calling thread, but the toast is built and shown on the UI
        // thread.
        UiThread.post {
            Toast.makeText(
                context,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    
    /**
     * Attaches the screen to the view model and subscribes to the session, connection, selection
     * and GSM call streams. Each of these streams is limited by bindToView to the view's lifetime.
     */
    override fun bindActivityView(view: VideoCallParticipants) {
        AppLog.debug(BindActivityLog)
        component.getViewModel().apply {
            activityView = view
            // the call's end (the session back in its finished state) closes the screen (SwitchCallback kind 8)
            sessionController.value?.currentStateObservable?.filter { it is SessionManager.SessionState }?.compose(bindToView<State>(view))
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(SwitchCallback(view, this, 8))
            // Each Synchronised state the stream emits calls onConnected, so a repeated
            // Synchronised after a drop calls it again. Nothing is subscribed when no
            // ConnectionManager exists.
            connectionStates?.let { states ->
                viewDisposables.add(
                    states
                        .compose(bindToView(view))
                        .filter { state -> state == ConnectionInfo.ConnectionState.Synchronised }
                        .subscribe(
                            { onConnected(view) },
                            { error -> error.printStackTrace() }
                        )
                )
            }
            
            // selectAll true disables mute and false enables it, applied on the main thread.
            viewDisposables.add(
                selectAll
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToView(view))
                    .doOnNext {
                        if (it) {
                            callSettings.disableMute()
                        } else {
                            callSettings.enableMute()
                        }
                    }
                    .subscribe({ }, { error -> error.printStackTrace() })
            )
            
            // Fed by VideoCallPresenter's onAccept; each user-and-flag pair disables that
            // participant.
            viewDisposables.add(
                participantSelectEvents
                    .compose(bindToView(view))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { disableParticipant(it) }
                    .subscribe({ }, { error -> error.printStackTrace() })
            )
            
            // Fed by VideoCallPresenter's onAnswer; each pair enables that participant again.
            viewDisposables.add(
                participantDeselectEvents
                    .compose(bindToView(view))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { enableParticipant(it) }
                    .subscribe({ }, { error -> error.printStackTrace() })
            )
            
            // Subscribed only when prefs exist; each GSM call state goes to processGsmCallActive.
            prefs?.let { settings ->
                settings.gsmCallActive
                    .compose(bindToView(view))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { state -> processGsmCallActive(state) },
                        { error -> error.printStackTrace() }
                    )
            }
        }
    }
    
    override fun unbindDialogView(view: VideoDialogRenderer) {
        AppLog.debug(UnbindDialogLog)
        component.getDialogController().detachView(view)
    }
    
    override fun unbindActivityView(view: VideoCallParticipants) {
        AppLog.debug(UnbindActivityLog)
        component.getViewModel().detachView(view)
    }
    
    /**
     * Renders each dialog state on the main thread. VideoCallPresenter pushes these states in
     * onRing and onStop before it shows TTVideoCallDialog.
     */
    override fun bindDialogView(view: VideoDialogRenderer) {
        AppLog.debug(BindDialogLog)
        component.getDialogController().apply {
            state
                .compose(bindToView(view))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { dialogState -> view.render(dialogState) }
            // Optional, like prefs in bindActivityView; GSM call changes go to
            // onGsmCallActiveChanged.
            settingsService?.let { settings ->
                settings.gsmCallActive
                    .compose(bindToView(view))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { active -> onGsmCallActiveChanged(active) },
                        { error -> error.printStackTrace() }
                    )
            }
        }
    }
    
    override fun endCall() {
        component.endCall()
    }
    
    override fun cancelCall() {
        AppLog.debug(CancelClickLog)
        component.cancelCall()
    }
    
    override fun setCameraMuted(muted: Boolean) {
        AppLog.debug(SendCameraLog(muted))
        component.getCallModel().fire(CallEvent.CameraToggle(muted))
    }
    
    override fun setMicMuted(muted: Boolean) {
        AppLog.debug(SendMicLog(muted))
        // The flag is inverted here, unlike for the camera: setMicMuted(true) fires
        // MicToggle(false).
        component.getCallModel().fire(CallEvent.MicToggle(!muted))
    }
    
    /**
     * Removes TTVideoCallDialog first, then lets the dialog view model's interactor confirm.
     */
    override fun confirmDialogUser() {
        AppLog.debug(DialogUserOkLog)
        component.getDialogController().apply {
            callService?.removeDialog(TTVideoCallDialog::class.java)
            interactor.confirmDialog()
        }
    }
    
    /**
     * Mirrors confirmDialogUser, but the interactor cancels the call instead.
     */
    override fun cancelDialogUser() {
        AppLog.debug(DialogUserCancelLog)
        component.getDialogController().apply {
            callService?.removeDialog(TTVideoCallDialog::class.java)
            interactor.cancelCall()
        }
    }
    
    override fun showAlreadyOnCall() {
        component.showAlreadyOnCall()
    }
    
    /**
     * NEW_TASK lets a context that is not an activity start the screen. With CLEAR_TOP and
     * SINGLE_TOP, an existing TTVideoActivity in the task is brought to the top and receives the
     * new extras, instead of a second instance being stacked.
     */
    override fun startCallActivity(sessionName: String, incomingSessionId: Int) {
        context.startActivity(
            Intent(context, TTVideoActivity::class.java)
                .putExtra("SESSION_NAME", sessionName)
                .putExtra("INCOMING_SESSION_ID", incomingSessionId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
    
    /**
     * Message suppliers for AppLog.debug; the data classes below put the toggled flag into the
     * text.
     */
    private object BindActivityLog : () -> String {
        override fun invoke(): String {
            return "bindView activity"
        }
    }
    
    private object UnbindDialogLog : () -> String {
        override fun invoke(): String {
            return "unbindView dialog"
        }
    }
    
    private object UnbindActivityLog : () -> String {
        override fun invoke(): String {
            return "unbindView activity"
        }
    }
    
    private object BindDialogLog : () -> String {
        override fun invoke(): String {
            return "bindView dialog"
        }
    }
    
    private object CancelClickLog : () -> String {
        override fun invoke(): String {
            return "cancelClick"
        }
    }
    
    private data class SendCameraLog(val mute: Boolean) : () -> String {
        override fun invoke(): String {
            return "sendCamera mute=$mute"
        }
    }
    
    private data class SendMicLog(val mute: Boolean) : () -> String {
        override fun invoke(): String {
            return "sendMic mute=$mute"
        }
    }
    
    private object DialogUserOkLog : () -> String {
        override fun invoke(): String {
            return "dialogUserOk"
        }
    }
    
    private object DialogUserCancelLog : () -> String {
        override fun invoke(): String {
            return "dialogUserCancel"
        }
    }
}
