/*
 * Coordinates video stream calls over the connection. startCall asks the server for a temporary
 * channel that carries a JSON call config, then arms a 10-second timer. sendMessage receives
 * ChannelState, UserState and UserRemove messages; when that channel appears it joins it, sends
 * the channel ACL and sends a PttRequest with start set. Capture and player progress live in
 * BehaviorSubjects that sendMessage, switchChannel and the stop methods push to, while
 * errorMessages carries string resource ids for failures. The pending timer is shared state:
 * hasActiveCall reads it and joinSelfChannel disposes it, so channel states are only acted on
 * between startCall and the next join.
 */
package app.channel.debug

import androidx.core.app.NotificationCompat
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.gson.Gson
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.video_streams.view.FinishScreenLogger
import com.norvivex.flex.features.video_streams.view.ScreenFinishTracer
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.model.DynamicCall
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.di3.ChannelCreator
import app.di3.ChannelComponent
import app.channel.ChannelManager
import app.users2.UserManager
import app.stream.VideoContract
import app.config.Channel2
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.callbacks6.HeadsetCallbacks as CallbackDispatcher
import dialog.DialogController
import util.BuildVersion
import download.EventBus
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timeout.TimeoutCallback

class VideoStreamsController(
    val users: UserManager,
    val channels: ChannelManager,
    val connection: ConnectionManager,
    val settings: VideoContract,
    val gson: Gson
) : ClientRegistry {
    /**
     * Subscription of the startCall timeout; hasActiveCall is true only while this exists and is
     * not disposed, which ends once joinSelfChannel disposes it or the delayed value completes.
     */
    var callTimer: io.reactivex.disposables.Disposable? = null
    val schedulers: SchedulerProvider = DefaultSchedulerProvider()
    val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Carries string resource ids from startCall's checks; as a PublishSubject it drops ids
     * emitted while nobody subscribes.
     */
    val errorMessages = io.reactivex.subjects.PublishSubject.create<Int>()
    /**
     * BehaviorSubjects replay their latest value to new subscribers, so both states start at IDLE
     * and sendMessage can read .value synchronously.
     */
    val captureState = io.reactivex.subjects.BehaviorSubject.createDefault(StreamState.IDLE)
    val playerState = io.reactivex.subjects.BehaviorSubject.createDefault(StreamState.IDLE)
    /**
     * The emitted value is always true, so subscribers react to each emission rather than its
     * content.
     */
    val usersAddedSignal = io.reactivex.subjects.BehaviorSubject.createDefault(true)
    /**
     * Holds one ChannelComponent per channel id seen by updateNotifications, whether or not a
     * notification was actually posted for it.
     */
    val notifications = HashMap<Int, ChannelComponent>()

    /**
     * Each branch casts lite to the proto matching type, so a mismatched pair throws
     * ClassCastException; types outside clients fall through to the no-op.
     */
    override fun sendMessage(type: MessageType, lite: MessageLite) {
        when (type) {
            MessageType.ChannelState -> {
                // Proceeds only while a startCall timer is pending and the state is temporary,
                // named and has config entries; any failed check returns with no effect.
                val tempChannel = (lite as NorvivexProto.ChannelState)
                    .takeIf { hasActiveCall() }
                    ?.takeIf {
                        (it.hasTemporary() && it.hasName()) &&
                                it.getConfigList().isNotEmpty()
                    } ?: return
                // The first entry keyed dynamic_call_config with a value holds the JSON startCall
                // wrote; a missing entry or a null parse result ends handling.
                val configData = tempChannel.getConfigList().find {
                    it.hasKey() && it.getKey() == "dynamic_call_config" && it.hasValue()
                }?.getValue() ?: return
                val call = gson.fromJson(configData, DynamicCall::class.java) ?: return
                // Case-insensitive prefix test against the title startCall builds, so a name like
                // Video Stream #x passes.
                val isVideoStreams = tempChannel.getName().startsWith("video stream #", true)
                // Own stream channel: let only the invited users enter, then start talking
                if (isVideoStreams && call.creatorId == users.getCurrentUser().userId) {
                    // Joining first also disposes callTimer, so later ChannelState messages fail
                    // the hasActiveCall check and this block runs at most once per startCall.
                    joinSelfChannel(tempChannel.getChannelId())
                    EventBus.log(AddAclRulesLog(tempChannel.getChannelId(), this, call.userIdsToAdd))
                    // Inheritance is switched off, the value 4 is denied to group all, then
                    // granted to the current user and to each id in userIdsToAdd, so only listed
                    // users keep it.
                    val acl = NorvivexProto.ACL.newBuilder().apply {
                        setChannelId(tempChannel.getChannelId())
                        setInheritAcls(false)
                        addAcls(NorvivexProto.ACL.ChanACL.newBuilder()
                            .setGroup("all")
                            .setDeny(4))
                        addAcls(NorvivexProto.ACL.ChanACL.newBuilder()
                            .setUserId(users.getCurrentUser().userId)
                            .setGrant(4))
                        call.userIdsToAdd.forEach { id ->
                            addAcls(NorvivexProto.ACL.ChanACL.newBuilder()
                                .setUserId(id)
                                .setGrant(4))
                        }
                    }
                    connection.send(MessageType.ACL, acl)
                    EventBus.log(RecordChannelLog(tempChannel.getChannelId()))
                    val ptt = NorvivexProto.PttRequest.newBuilder().apply {
                        setStart(true)
                    }
                    connection.send(MessageType.PttRequest, ptt)
                }
            }
            // Both checks below run on every UserState, so a single message can stop the player
            // and also fire usersAddedSignal.
            MessageType.UserState -> {
                // The creator of the watched stream moved to another channel
                val userState = (lite as NorvivexProto.UserState).takeIf {
                    playerState.value == StreamState.STARTED
                }?.takeIf {
                    val dynamicCall = channels.getCurrentChannel().dynamicCall
                    dynamicCall != null && it.getUserId() == dynamicCall.creatorId
                }?.takeIf {
                    it.getChannelId() != channels.getCurrentChannel().channelId
                }
                if (userState != null) {
                    EventBus.log(CreatorLeftLog(userState.getUserId()))
                    playerState.onNext(StreamState.STOPPED)
                }
                // Fires when either side is STARTED and the user is in the current call's
                // userIdsToAdd; with no dynamic call the list is empty and nothing fires.
                val userToAdd = (lite as NorvivexProto.UserState).takeIf {
                    playerState.value == StreamState.STARTED || captureState.value == StreamState.STARTED
                }?.takeIf {
                    (channels.getCurrentChannel().dynamicCall?.userIdsToAdd ?: emptyList()).contains(it.getUserId())
                }
                if (userToAdd != null) {
                    usersAddedSignal.onNext(true)
                }
            }
            // Like UserState, but any removal of the creator stops a started player, with no
            // channel comparison.
            MessageType.UserRemove -> {
                val userState = (lite as NorvivexProto.UserRemove).takeIf {
                    playerState.value == StreamState.STARTED
                }?.takeIf {
                    val dynamicCall = channels.getCurrentChannel().dynamicCall
                    dynamicCall != null && it.getUserId() == dynamicCall.creatorId
                }
                if (userState != null) {
                    EventBus.log(CreatorLeftLog(userState.getUserId()))
                    playerState.onNext(StreamState.STOPPED)
                }
                // Removal of a listed user also fires usersAddedSignal, under the same state
                // condition as UserState.
                val userToAdd = (lite as NorvivexProto.UserRemove).takeIf {
                    playerState.value == StreamState.STARTED || captureState.value == StreamState.STARTED
                }?.takeIf {
                    (channels.getCurrentChannel().dynamicCall?.userIdsToAdd ?: emptyList()).contains(it.getUserId())
                }
                if (userToAdd != null) {
                    usersAddedSignal.onNext(true)
                }
            }
            else -> { /* No-op */ }
        }
    }

    /**
     * With no current channel, a default Channel2's id is compared. Only a real change resets the
     * player to IDLE and sends a join. The returned BehaviorSubject hands the subscriber that IDLE
     * at once, or the unchanged state when i is already current.
     */
    fun switchChannel(i: Int): Observable<StreamState> {
        val currentChanId = (users.getCurrentUser().currentChannel ?: Channel2()).channelId
        if (currentChanId != i) {
            playerState.onNext(StreamState.IDLE)

            joinSelfChannel(i)
        }
        return playerState
    }

    /**
     * All four conditions must hold: a name starting with video stream # in any case, a dynamic
     * call, the current user inside the channel, and the channel not visible to that user. The
     * creator then gets VN_CAPTURE and everyone else VN_PLAYER; creator 5 seen by user 5 gives
     * VN_CAPTURE, by user 6 VN_PLAYER. Any failed condition gives VN_NO.
     */
    fun resolveMode(channel: Channel2): ViewMode {
        return if (channel.name.startsWith("video stream #", true)
            && channel.hasDynamicCall()
            && channel.containsUser(AppComponentHolder.currentUser(), users::getUserById)
            && !channel.isVisibleTo(AppComponentHolder.currentUser())
        ) {
            if (channel.dynamicCall?.creatorId == users.getCurrentUser().userId) {
                ViewMode.VN_CAPTURE
            } else {
                ViewMode.VN_PLAYER
            }
        } else {
            ViewMode.VN_NO
        }
    }

    /**
     * Checks run in order and only the first failure is reported: not Synchronised, then fewer
     * than one camera, then a null or empty id list.
     */
    fun startCall(userIds: List<Int>?) {
        if (connection.getStatus().getState() != ConnectionInfo.ConnectionState.Synchronised) {
            errorMessages.onNext(R.string.video_streams_call_start_disconnected_error)
        } else if (settings.config.numberOfCameras < 1) {
            errorMessages.onNext(R.string.video_streams_call_start_no_camera)
        } else if (userIds.isNullOrEmpty()) {
            errorMessages.onNext(R.string.video_streams_call_start_no_users_error)
        } else {
            EventBus.log(CaptureStartLog(userIds, this))
            // Capture is reset to IDLE even when a call is already pending and nothing new is
            // sent.
            captureState.onNext(StreamState.IDLE)
            if (!hasActiveCall()) {
                EventBus.log(CreateCaptureChannelLog(userIds))
                val userId = users.getCurrentUser().userId
                // With no available channel nothing is sent and no timer starts, so hasActiveCall
                // stays false.
                channels.getAvailableChannel(true)?.channelId?.let { parentId ->
                    val callId = System.currentTimeMillis().toString()
                    // This prefix is what sendMessage and resolveMode test for.
                    val channelTitle = "video stream #${users.getCurrentUser().name}"
                    // The creator goes first: self 5 with userIds [8, 9] gives [5, 8, 9].
                    val userIdToAdd = mutableListOf(userId).apply { addAll(userIds) }
                    // parentId and the title end up as the call's parentChannelId and channelName,
                    // which the ChannelState below reads.
                    val call = DynamicCall(userIdToAdd, callId, channelTitle, 0, parentId, userId, 0, true, false)
                    val callStr = gson.toJson(call)
                    val callConfig = NorvivexProto.KeyValue.newBuilder().apply {
                        setKey("dynamic_call_config")
                        setValue(callStr)
                    }
                    val chanState = NorvivexProto.ChannelState.newBuilder().apply {
                        setTemporary(true)
                        setParent(call.parentChannelId)
                        setName(call.channelName)
                        addConfig(callConfig)
                        addConfig(
                            NorvivexProto.KeyValue.newBuilder()
                                .setKey("no_ptt_queue")
                                .setValue("1")
                        )
                    }
                    // After sending, one value delayed 10 seconds on the computation scheduler is
                    // delivered on the main scheduler to TimeoutCallback. sendMessage's
                    // ChannelState branch matches this same config key and title prefix.
                    connection.send(MessageType.ChannelState, chanState)
                    // Pending until the timeout fires or a channel is joined
                    callTimer = Observable.just(true)
                        .delay(10, TimeUnit.SECONDS, schedulers.computationScheduler())
                        .observeOn(schedulers.mainScheduler())
                        .subscribe(TimeoutCallback(this, 29), CallbackDispatcher.errorLoggerI)
                }
            }
        }
    }

    /**
     * Disposing callTimer first cancels any pending timeout and makes hasActiveCall false. The
     * UserState carries the account type as session, the user id and the target channel; the stop
     * methods pass -1 when there is no previous channel.
     */
    fun joinSelfChannel(i: Int) {
        callTimer?.dispose()
        EventBus.log { "joinSelfChannel: channelId: $i" }
        val user = users.getCurrentUser()
        val userState = NorvivexProto.UserState.newBuilder()
            .setSession(user.accountType)
            .setUserId(user.userId)
            .setChannelId(i)
        connection.send(MessageType.UserState, userState)
    }

    /**
     * Returns before touching dialogs or state when there is no current channel. instance!! throws
     * if the holder is unset, and the VideoContract close only runs when a DialogController was
     * found. The previous channel is rejoined only when the current one resolves to VN_CAPTURE,
     * and captureState becomes STOPPED after that.
     */
    fun stopCapture() {
        val channel = users.getCurrentUser().currentChannel ?: return
        val componentClass = VideoStreamsCaptureFragment::class.java
        AppComponentHolder.instance!!.getComponent(DialogController::class.java)?.apply {
            if (hasDialog(componentClass)) {
                removeDialog(componentClass)
            }
            AppComponentHolder.instance!!.getComponent(VideoContract::class.java)?.apply {
                if (mode == VideoContract.VideoMode.VideoStreams) {
                    close()
                }
                EventBus.log(FinishScreenLogger)
            }
        }
        if (resolveMode(channel) == ViewMode.VN_CAPTURE) {
            val prevChannel = users.getCurrentUser().previousChannel
            joinSelfChannel(prevChannel?.channelId ?: -1)
        }
        captureState.onNext(StreamState.STOPPED)
    }

    /**
     * Mirrors stopCapture for the player fragment without closing the VideoContract. It rejoins
     * only on VN_PLAYER, then emits STOPPED.
     */
    fun stopPlayer() {
        val channel = users.getCurrentUser().currentChannel ?: return
        val componentClass = VideoStreamsPlayerFragment::class.java
        AppComponentHolder.instance!!.getComponent(DialogController::class.java)?.apply {
            if (hasDialog(componentClass)) {
                removeDialog(componentClass)
            }
            EventBus.log(ScreenFinishTracer)
        }
        if (resolveMode(channel) == ViewMode.VN_PLAYER) {
            val prevChannel = users.getCurrentUser().previousChannel
            joinSelfChannel(prevChannel?.channelId ?: -1)
        }
        playerState.onNext(StreamState.STOPPED)
    }

    /**
     * Syncs the map with list. New channel ids get a ChannelComponent and, if the creator's user
     * is found, an ongoing notification. Ids no longer listed are cancelled and dropped. Keys {3,
     * 4} with list ids [4, 5] add 5, cancel 3 and leave 4 alone.
     */
    fun updateNotifications(context: Context, list: List<Channel2>) {
        list.forEach {
            if (notifications[it.channelId] == null) {
                // The entry is stored before the user lookup, so a channel whose creator is not
                // found stays in the map and is not retried on later calls.
                notifications[it.channelId] = ChannelComponent(context, it.channelId, resolveMode(it))
                notifications[it.channelId]?.let { holder ->
                    val channel = holder.callService.value.getChannelById(holder.channelId)
                    // A call without a creator looks up user -1.
                    val user = holder.configService.value.getUserById(channel.dynamicCall?.creatorId ?: -1)
                    if (user != null) {
                        val notification = NotificationCompat.Builder(holder.context, "norvivex").apply {
                            setSmallIcon(R.drawable.ic_action_video_streams_inactive)
                            priority = NotificationCompat.PRIORITY_DEFAULT
                            setOngoing(true)
                            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            setContentTitle(user.name + " ${holder.context.resources.getString(R.string.video_streams_call_notification_title)}")
                            setContentText(holder.context.resources.getString(R.string.video_streams_call_notification_text))
                            // The tap intent opens the main activity in a new cleared task, with
                            // feature, channelId and mode ordinal extras; its request code is
                            // notificationId.
                            setContentIntent(PendingIntent.getActivity(
                                holder.context,
                                holder.notificationId,
                                holder.koinHandle.value.createMainIntent(holder.context)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("feature", VideoStreamsFeature::class.java.canonicalName)
                                    .putExtra("channelId", holder.channelId)
                                    .putExtra("mode", holder.channelMode.ordinal),
                                if (Build.VERSION.SDK_INT > 30) {
                                    // FLAG_UPDATE_CURRENT replaces the extras of a matching
                                    // pending intent; above API 30, FLAG_IMMUTABLE is added as
                                    // well.
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                } else PendingIntent.FLAG_UPDATE_CURRENT
                            ))
                            // The stop action uses request code notificationId + 1 plus a stop
                            // extra; PendingIntent matching ignores extras, so the distinct code
                            // keeps it from replacing the tap intent.
                            addAction(
                                R.drawable.ic_notif_logout,
                                holder.context.resources.getString(R.string.features_remoteaudio_notification_stop),
                                PendingIntent.getActivity(holder.context, holder.notificationId + 1,
                                    holder.koinHandle.value.createMainIntent(holder.context)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("feature", VideoStreamsFeature::class.java.canonicalName)
                                        .putExtra("channelId", holder.channelId)
                                        .putExtra("mode", holder.channelMode.ordinal)
                                        .putExtra("stop", true),
                                    if (Build.VERSION.SDK_INT > 30) {
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    } else PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            )
                            setChannelId("norvivex")
                        }
                        BuildVersion.runOnOreo(ChannelCreator(holder))
                        (holder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                            ?.notify(holder.notificationId, notification.build())
                        holder.logService.value.stopAll()
                    }
                }
            }
        }
        // Keys are copied first so removing entries inside forEach does not alter the collection
        // being filtered.
        notifications.keys.toMutableSet().filter { channelId ->
            !(list.map { it.channelId }.contains(channelId))
        }.forEach { channelId ->
            val holder = notifications[channelId]
            if (holder != null) {
                (holder.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                    ?.cancel(holder.notificationId)
            }
            notifications.remove(channelId)
        }
    }

    /**
     * The message types handed to sendMessage, each of which has a branch there.
     */
    override val clients: Set<MessageType> get() = setOf(
        MessageType.ChannelState,
        MessageType.UserState,
        MessageType.UserRemove
    )

    /**
     * Also false when no timer was ever started.
     */
    fun hasActiveCall(): Boolean = callTimer?.isDisposed == false
}
