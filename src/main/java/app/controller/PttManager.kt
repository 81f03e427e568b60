/*
 * Tracks the push-to-talk floor for the current user. Local presses come in through applyState,
 * stop, setMuted and release, and server floor updates come in through sendMessage. Presses set
 * per-source slots in pttRequests; when their combined value flips, requestPttInner2 hands off to
 * sendPttRequest2, which either sends a PttRequest or, on channels with the selected flag, grants
 * or clears the floor locally. Most paths end in notifyStateChanged, which compares the live
 * PttStateView with the PttSnapshot from the previous call to decide which tones, LED colours and
 * broadcasts to emit, then pushes the state to the controller and the stateChanges subject. A 250
 * ms debounce in scheduleNotify and a record-wait timer in setRecordWait delay or hold back some
 * of these notifications, and the sentWithoutResponse counter limits how many requests go out
 * before updates answer them.
 */
package app.controller

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.audio2.SoundControl
import app.channel.ChannelManager
import app.config.Channel2
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.ClientRegistry
import app.connect.MessageType
import app.connect.ServiceFacade
import app.connection3.ConnectionManager
import app.connection4.ErrorLogger
import app.device.receiver.LedColor
import app.device.receiver.LedController
import app.device2.MultiListenFeature
import app.dispatch7.ActionHandler
import app.dispatch7.EventDispatcher
import app.drawables.TaskRunnable
import app.errors.ErrorConsumers
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.bridevel.BrideVelPlugin
import app.users2.UserManagerImpl
import app.ui.sendSecure
import beacon.presenter.AccountSettings
import call.BrideVelView
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.NorvivexProto.PttRequest
import com.norvivex.flex.NorvivexProto.PttUpdate
import download.EventBus
import emergency2.AudioSession
import io.reactivex.Observable
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import logging.Logger2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import ptv.call.video.PttTask
import util.addDisposable
import app.util.describe

/**
 * Holds the floor state in plain mutable fields without locking; only onTalkStateChanged moves
 * itself onto the main looper before touching them.
 */
class PttManager(
    val controller: PlaybackListener,
    val audioManager: SoundControl,
    val connectionManager: ConnectionManager,
    val userManager: UserManagerImpl,
    val channelManager: ChannelManager,
    val settings: AccountSettings,
    val serviceManagers: ServiceFacade
) : PlaybackController, ClientRegistry {
    /**
     * The user currently heard as talking, kept together with talkState and talkingChannel; server
     * grants, local grants and onTalkStateChanged update it, and it is compared against oldState
     * to decide whether to notify.
     */
    var talkingUser: UserProfile2? = null
    /**
     * 0 when nobody is talking and 1 when a grant names the talker; onTalkStateChanged may also
     * store the raw value 2 or 3.
     */
    var talkState = 0
    var talkingChannel: Channel2? = null
    /**
     * Set when the floor passes to state 2 and cleared when it returns to 0 in notifyStateChanged;
     * state 1 leaves it unchanged.
     */
    var pttGranted = false
    var context: Context? = null
    /**
     * LED of the detected PTT controller; every LED call is skipped while it is null.
     */
    var pttListener: LedController? = null

    /** Shows the floor state on the LED of the detected PTT controller; see PttLed. */
    val ledController = PttLed()
    /**
     * Reused for every status broadcast, so its extras accumulate: a broadcast sent for a
     * "ptt.granted" change also carries the last "ptt.requested" value, and the other way round.
     */
    val pttIntent = Intent()
    /**
     * Latch for on-screen presses by a selected user: each press flips it and requests or releases
     * all slots, and any other source resets it to false after its request.
     */
    var pendingToggle = false
    val disposables = CompositeDisposable()
    /**
     * The pending debounced notification from scheduleNotify; each call disposes the old one and
     * replaces it.
     */
    var deferredUpdate: Disposable? = null
    /**
     * Running it restarts the 250 ms notification debounce in scheduleNotify.
     */
    val pendingCheck = Runnable { scheduleNotify() }

    /**
     * resetPtt disposes it when it is still active.
     */
    var releaseDisposable: Disposable? = null
    val callTimeoutTask = PttTask(this, 2)
    /**
     * Timer that sends a stop held back on bridge channels; sendPttRequest2 disposes it before
     * every bridge decision, so only the latest release can fire.
     */
    var bridgeDisposable: Disposable? = null
    /**
     * True from a start on a bridge channel until the delayed stop runs; while it is true,
     * sendPttRequest2 suppresses stop messages so the stop goes out only after the delay.
     */
    var bridgePending = false

    /** The debounced state notification that scheduleNotify runs (EventDispatcher kind 12). */
    @JvmField
    val onPressed: Runnable = Runnable { notifyStateChanged(pttState) }

    /**
     * Sends the stop that was held back while a bridge request was pending, once the bridge delay
     * is over (ActionHandler kind 15).
     */
    @JvmField
    val onReleased: Runnable = Runnable {
        // Must be cleared before the call, so that sendPttRequest2 sends the stop instead of
        // suppressing it again and rescheduling it.
        bridgePending = false
        sendPttRequest2(false)
    }
    val idleTask = TaskRunnable(this, 2)
    var brideVel: BrideVelView? = null
    /**
     * Created on first access, which happens only when a hardware source is mapped to SOS.
     */
    val audioSession = lazy { AudioSession() }
    /**
     * Latches the first SOS press, so held or repeated press events throw one emergency until a
     * release cancels it.
     */
    var emergencyThrown = false
    var recordWaitDisposable: Disposable? = null
    /**
     * False only after a request from source 2; setRecordWait then drops its 50 ms floor delay.
     */
    var useShortDelay = true

    /**
     * When true, sendPttRequest2 sends a server request even on channels that would otherwise be
     * granted or cleared locally.
     */
    var forcePttSend = false
    /**
     * Time of the last accepted talk-state change, used for the one-second throttle in
     * onTalkStateChanged.
     */
    var lastTalkTime = 0L
    /**
     * Set through setMuted; while it is true, requestPttInner2 ignores presses and grant changes
     * produce no tones or record wait.
     */
    var blocked = false
    @Volatile
    var requested = false
    /**
     * The start flag of the last request sent to the server; release re-sends it unless the
     * channel's attributes clear it.
     */
    var pttRequestSent = false
    /**
     * Requests sent but not yet answered by any PttUpdate. requestPttInner2 stops sending once it
     * reaches SWR_LIMIT_2_00, and resetPtt, release and remote-enabled channels reset it to 0.
     */
    var sentWithoutResponse = 0
    /**
     * 0 means the floor is free; 1 means a guest holds it or it was granted locally by
     * sendPttRequest2 or release; 2 means a non-guest user named in a matching server update holds
     * it.
     */
    var grantedState = 0
    var grantedUser: UserProfile2? = null
    var grantedInfo: String? = null
    /**
     * The last update with a granted session for each channel id; an update without a granted
     * session removes the entry.
     */
    val pendingUpdates = HashMap<Int, PttUpdate>()
    /**
     * One slot per press source 0 to 7. The floor is requested while any slot is true, and source
     * -1 writes all slots at once.
     */
    val pttRequests = BooleanArray(8)
    /**
     * Main-thread handler used to move onTalkStateChanged calls off background threads.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Read only by applyState for the incoming-call path; requestPttInner2 builds its own wrapper.
     */
    val featureHolder = FeatureWrapper<BrideVelPlugin>(
        BrideVelPlugin::class.java
    )
    /**
     * A live view over this manager's fields rather than a copy, so every reader sees the current
     * values.
     */
    val pttState = PttStateView(this)

    /**
     * Copy of the state as of the last notifyStateChanged call; each transition is found by
     * comparing the live view against it.
     */
    val oldState = PttSnapshot()

    /** Every state handed to the controller, starting with the current one; see observeState. */
    val stateChanges: BehaviorSubject<PlaybackState> = BehaviorSubject.createDefault(pttState)

    init {
        // The same action serves both the requested and the granted status broadcasts.
        pttIntent.setAction(ACTION_PTT)
        Logger2.debug("g", "PttManagerImpl")
        // Seeds the snapshot with the initial state, so the first notification reacts only to real
        // changes.
        oldState.copyFrom(pttState)
    }

    // Client
    override fun sendMessage(type: MessageType, msg: MessageLite) {
        // Only PttUpdate is registered through clients; any other message type would fail this
        // cast.
        val update = msg as PttUpdate
        if (update.hasGrantedSession()) {
            pendingUpdates.put(update.channelId, update)
        } else {
            pendingUpdates.remove(update.getChannelId())
        }
        // The multi-listen check decides whether updates for channels other than the current one
        // may change the floor.
        val featureManager = serviceManagers.getComponent(
            FeatureManager::class.java
        )
        if (featureManager != null && featureManager.hasFeature(
                MultiListenFeature::class.java
            ) == true
        ) {
            // True only when the feature is present and the update's channel is known and ready.
            val a_: Channel2? = channelManager.getChannelById(update.getChannelId())
            handlePttUpdate(update, a_ != null && a_.isReady())
        } else {
            handlePttUpdate(update, false)
        }
    }

    /**
     * Applies a server floor update. An update counts as relevant when its channel is the current
     * one, when z allows another channel, or when it carries no channel id; with current channel
     * 3, an update for channel 7 changes the floor only when z is true. Guest grants apply
     * whatever the channel.
     */
    fun handlePttUpdate(update: PttUpdate?, z: Boolean) {
        Logger2.info(
            "g",
            "handlePttUpdate isGranted=" + update!!.hasGrantedSession() + " isChannelSame=" + (update.getChannelId() == channelManager.getCurrentChannel().channelId) + " mPttState=" + this.pttState
        )
        if (update.hasGrantedSession()) {
            val t1 = grantedUser
            val i_1 = userManager.getCachedUser(update.getGrantedSession())
            // A grant that names a user missing from the cache clears the floor rather than
            // keeping a stale holder.
            if (i_1 == null) {
                grantedUser = null
                grantedInfo = ""
                grantedState = 0
                talkState = 0
            } else {
                // Guests get state 1 regardless of channel; non-guests get state 2, and only for
                // relevant updates.
                if (i_1.guest) {
                    grantedUser = i_1
                    talkingUser = i_1
                    talkState = 1
                    talkingChannel = i_1.currentChannel
                    grantedInfo = update.getGrantedInfo()
                    grantedState = 1
                } else {
                    if (update.getChannelId() == channelManager.getCurrentChannel().channelId || (z && update.getChannelId() != channelManager.getCurrentChannel().channelId) || !update.hasChannelId()) {
                        // Compared before the assignment, so the event below fires only when the
                        // holder actually changes.
                        val z2 = grantedUser != i_1
                        grantedUser = i_1
                        talkingUser = i_1
                        talkState = 1
                        talkingChannel = i_1.currentChannel
                        grantedInfo = update.getGrantedInfo()
                        grantedState = 2
                        // Another user took the floor while this device is recording without a
                        // request of its own; PTT event 4 tells the audio side.
                        if (audioManager.isRecording() && !requested && z2) {
                            audioManager.postPttEvent(4)
                        }
                    }
                }
            }
            // Runs even when a non-guest grant for an unrelated channel left every field
            // unchanged.
            notifyStateChanged(pttState)

            // The previous holder loses its link only when the holder changed. If A holds and an
            // update grants B, A gets 0 here and B gets 1 below; a repeat grant for A changes
            // nothing.
            if (t1 != null) {
                val i_3 = if (t1 != grantedUser) t1 else null
                if (i_3 != null) {
                    i_3.setLinkState(0)
                    userManager.notifyUserUpdated(i_3.userId)
                }
            }
            val t2 = grantedUser
            if (t2 != null) {
                var t_: UserProfile2? = t2
                if (t2 == t1) {
                    t_ = null
                }
                if (t_ != null) {
                    t_.setLinkState(1)
                    userManager.notifyUserUpdated(t_.userId)
                }
            }
        } else {
            // Stays null; it serves as the talking channel only when no granted user remains.
            val a_: Channel2? = null
            // Uses the same relevance rule as grants.
            if (update.getChannelId() == channelManager.getCurrentChannel().channelId || (z && update.getChannelId() != channelManager.getCurrentChannel().channelId) || !update.hasChannelId()) {
                grantedInfo = ""
                grantedState = 0
                talkState = 0

                val t1 = grantedUser
                if (t1 != null) {
                    t1.setLinkState(0)
                    userManager.notifyUserUpdated(t1.userId)
                }
                grantedUser = null
                notifyStateChanged(pttState)
            }
            // A guest or local grant (state 1) survives a release update that did not match, and
            // the talker is pointed back to that holder.
            if (grantedState == 1 && talkingUser != grantedUser) {
                val t1 = grantedUser
                talkingUser = t1
                talkState = 1
                talkingChannel = if (t1 != null) t1.currentChannel else a_
                notifyStateChanged(pttState)
            }
        }
        // This balances the increment made in requestPttInner2 for each request sent. Any update
        // counts as the answer, whatever its channel or grant, but the count never drops below 0.
        if (sentWithoutResponse > 0) {
            sentWithoutResponse--
        }
        // Restarts the 250 ms debounce, so a burst of updates ends in one delayed notification.
        scheduleNotify()
    }

    /**
     * Routes a press or release from a given source. The checks run in order: hardware sources are
     * filtered or mapped to SOS, then the "pduc" path that calls showIncoming, then the on-screen
     * disable switch, then latch mode for selected users, and finally the plain slot request.
     */
    override fun applyState(pressed: Boolean, source: Int) {
        EventBus.log { "requestPtt pressed=$pressed source=$source" }
        val a_ = if (context == null) null else settings
        // Sources 3, 5 and 6 are dropped when isUseHwIntentsPtt is false. Settings are read
        // only once context is set.
        if (a_ != null && !a_.isUseHwIntentsPtt && listOf(6, 5, 3).contains(source)) {
            EventBus.log { "requestPtt return" }
            return
        }
        // Reached only when hardware intents are enabled; these sources then never request the
        // floor and instead throw or cancel an emergency.
        if (a_ != null && a_.isUseHwIntentsPttAsSos() && listOf(6, 5, 3).contains(source)) {
            Logger2.info("g", "requestPtt throwEmergency $pressed $source")
            if (pressed && !emergencyThrown) {
                emergencyThrown = true
                Logger2.info("g", "=requestPtt actual throwEmergency $pressed $source")
                val value: AudioSession? = audioSession.value
                if (value != null) {
                    value.throwEmergency(true, true)
                }
            }
            // A release cancels only an emergency that this manager threw.
            if (!pressed && emergencyThrown) {
                emergencyThrown = false
                val value: AudioSession? = audioSession.value
                if (value != null) {
                    value.cancelEmergency()
                }
            }
            return
        }
        val booleanValue: Boolean =
            userManager.getCurrentUser().getBooleanConfig("pduc")
        val s1 = userManager.ready
        // A press with the "pduc" config and a ready user manager goes to showIncoming when the
        // current and pending users are both watched and primary; otherwise it falls through to a
        // normal request.
        if (pressed && booleanValue && s1) {
            val r2 = userManager.pendingUser
            if (r2 != null && userManager.getCurrentUser().watched && r2.watched && userManager.getCurrentUser().primary && r2.primary) {
                featureHolder.withFeature { c1 -> c1.callManager.showIncoming(r2) }
                return
            }
        }
        // With on-screen PTT disabled, source 0 events are dropped entirely, releases included.
        if (source == 0 && with(ConfigHelper) { userManager.getCurrentUser().isScreenPttDisabled() }) {
            return
        }
        // Selected users get latch mode on screen: releases are ignored and each press flips
        // between requesting and releasing every slot. For example, press, lift, press sends a
        // start and then a stop.
        if (source == 0 && userManager.getCurrentUser().selected) {
            if (!pressed) {
                return
            }
            val t1 = grantedUser
            val i_ = t1 ?: UserProfile2()
            if (pttGranted && !isActive() && !userManager.getCurrentUser().selected && i_.position >= userManager.getCurrentUser().position) {
                return
            }
            pendingToggle = !pendingToggle
            requestPttInner2(pendingToggle, -1)
            return
        }
        // Other sources write their own slot; the latch is reset, so a later screen press starts
        // by requesting.
        requestPttInner2(pressed, source)
        pendingToggle = false
    }

    /**
     * The link dropped: a held or pending PTT request is released; the counters stay.
     */
    fun onConnectionLost() {
        requestPttInner2(false, -1)
    }

    /**
     * A forced stop also clears the counter, the mute and any release timer before releasing; a
     * plain stop only releases.
     */
    override fun stop(force: Boolean) {
        if (force) resetPtt() else onConnectionLost()
    }

    fun resetPtt() {
        if (releaseDisposable != null && !releaseDisposable!!.isDisposed()) {
            releaseDisposable!!.dispose()
        }
        // Clearing the counter first lets the release below reach the server even if earlier
        // requests went unanswered.
        sentWithoutResponse = 0
        setMuted(false)
        requestPttInner2(false, -1)
    }

    override fun setMuted(muted: Boolean) {
        // A repeated call with the same value returns before any side effect, including the
        // notification.
        if (blocked == muted) {
            return
        }
        blocked = muted
        // Muting releases every slot; the release passes the blocked check because that check
        // stops only presses.
        if (muted) {
            requestPttInner2(false, -1)
        } else {
            // Unmuting drops any pending record wait so the next notification is not held back,
            // then sets the volume boost for a state-1 grant.
            if (recordWaitDisposable != null && !recordWaitDisposable!!.isDisposed()) {
                recordWaitDisposable!!.dispose()
            }
            audioManager.setVolumeBoost(grantedState == 1)
        }
        notifyStateChanged(pttState)
    }

    /**
     * Resets the counter and re-applies the last sent start flag. No notification follows, so
     * listeners learn of a local change only at the next notify.
     */
    override fun release() {
        val n1 = userManager.getCurrentUser().currentChannel ?: Channel2()
        val s1 = n1.selected
        // The flag is dropped only when the channel has "select_channel_to_ptt" = "1" and
        // "select_channel_to_ptt_timeout" = "0"; any other combination keeps it.
        pttRequestSent =
            pttRequestSent && (n1.getAttribute("select_channel_to_ptt") != "1" || n1.getAttribute("select_channel_to_ptt_timeout") != "0")
        sentWithoutResponse = 0
        // Channels without the selected flag get a fresh request; selected channels get the same
        // local state that sendPttRequest2 would set.
        if (!s1) {
            val builder = PttRequest.newBuilder()
            builder.setStart(pttRequestSent)
            connectionManager.send(MessageType.PttRequest, builder)
        } else if (pttRequestSent) {
            grantedState = 1
            grantedUser = userManager.getCurrentUser()
        } else {
            grantedState = 0
            grantedUser = null
        }
    }

    /**
     * Handles a talk-state signal for a user identified by account type. Calls from other threads
     * are reposted to the main looper as a StateChangeTask and return at once.
     */
    fun onTalkStateChanged(accountType: Int, talkState: Int) {
        var user: UserProfile2?
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(
                StateChangeTask(this, accountType, talkState)
            )
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Non-zero states that arrive within one second of the last accepted change are dropped,
        // and a zero always passes. For example, a start at t=0 is accepted, another at t=600 ms
        // is ignored, and one at t=1200 ms is accepted.
        if (talkState != 0 && abs(currentTimeMillis - lastTalkTime) < 1000L) {
            return
        }
        lastTalkTime = currentTimeMillis
        val s1 = grantedState
        val a_: Channel2? = null
        // A state-1 holder overrides the signal: the talker is reset to that holder whenever it
        // differs or the signal is a stop.
        if (s1 == 1 && (talkingUser != grantedUser || talkState == 0)) {
            user = grantedUser
            talkingUser = user
            this.talkState = 1
            talkingChannel = if (user != null) user.currentChannel else a_
        } else {
            var iterable: Iterable<UserProfile2?>? = userManager.getUserList()
            // Values outside 0 to 3 skip the lookup and fall through to clearing the talker.
            if (!(talkState >= 0 && talkState <= 3)) {
                iterable = null
            }
            var a1: Unit? = null
            var i_: UserProfile2? = null
            if (iterable != null) {
                var p = 0
                // Takes the first user with the matching account type. p records whether the loop
                // stopped on a match, since otherwise i_ holds the last element.
                for (element in iterable) {
                    i_ = element
                    if (i_!!.accountType == accountType) {
                        p++
                        break
                    }
                }
                i_ = if (p == 0) null else i_
                if (i_ != null) {
                    // Link state is capped at 1: 0 stays 0 and 1 to 3 become 1, while talkState
                    // keeps the raw value.
                    i_.setLinkState(
                        if (talkState <= 1) talkState else 1
                    )
                    talkingUser = i_
                    talkingChannel = i_.currentChannel
                    this.talkState = talkState
                    a1 = Unit
                } else {
                    a1 = null
                }
            } else {
                a1 = null
            }
            // With no match, the previous talker is unlinked and talking is cleared;
            // talkingChannel keeps its last value.
            if (a1 == null) {
                user = userManager.getUserById(
                    if (talkingUser == null) -1 else talkingUser!!.userId
                )
                if (user != null) {
                    user.setLinkState(0)
                }
                talkingUser = null
                this.talkState = 0
            }
        }
        // Notifies only when a talker field differs from the last snapshot, not on every signal.
        if (talkingUser != oldState.userTalking || talkingChannel != oldState.channelTalking || this.talkState != oldState.userTalkState) {
            Logger2.debug("g", "talkStateChanged changed $talkingUser ${this.talkState}")
            notifyStateChanged(pttState)
        }
    }


    /**
     * Plain copy of the fields of a PlaybackState, kept as oldState. users is copied but left out
     * of equals and hashCode, so snapshots that differ only in their user lists compare equal.
     */
    class PttSnapshot(
        override var blocked: Boolean = false,
        override var requested: Boolean = false,
        override var granted: Int = 0,
        override var grantedUser: UserProfile2? = null,
        override var grantedInfo: String? = null,
        override var userTalking: UserProfile2? = null,
        override var userTalkState: Int = 0,
        var channelTalking: Channel2? = null,
        override var users: List<UserProfile2> = emptyList(),
    ) : PlaybackState {
        /**
         * Mixes the fields that equals compares, using the 31 multiplier and the user and channel
         * ids for the object fields.
         */
        override fun hashCode(): Int {
            val i = (if (blocked) 1 else 0) * 31
            var hCode: Int =
                (i + (if (requested) 1 else 0)) * 31 + granted
            hCode *= 31
            val user: UserProfile2? = grantedUser
            hCode += if (user != null) user.userId else 0
            hCode *= 31
            val grantedInfo2: String? = grantedInfo
            hCode += grantedInfo2?.hashCode() ?: 0
            hCode *= 31
            val user2: UserProfile2? = userTalking
            hCode += if (user2 != null) user2.userId else 0
            hCode = hCode * 31 + userTalkState
            hCode *= 31
            val channel: Channel2? = channelTalking
            return hCode + if (channel != null) channel.channelId else 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PttSnapshot) {
                return false
            }
            if (blocked != other.blocked) {
                return false
            }
            if (requested != other.requested) {
                return false
            }
            if (granted != other.granted) {
                return false
            }
            if (grantedUser != other.grantedUser) {
                return false
            }
            if (grantedInfo != other.grantedInfo) {
                return false
            }
            if (userTalking != other.userTalking) {
                return false
            }
            if (userTalkState != other.userTalkState) {
                return false
            }
            if (channelTalking != other.channelTalking) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "OldPttState(blocked=" +
                    blocked +
                    ", requested=" +
                    requested +
                    ", granted=" +
                    granted +
                    ", grantedUser=" +
                    grantedUser +
                    ", grantedInfo=" +
                    grantedInfo +
                    ", userTalking=" +
                    userTalking +
                    ", userTalkState=" +
                    userTalkState +
                    ", channelTalking=" +
                    channelTalking +
                    ')'
        }

        /**
         * Accepts only a PttStateView, and any other PlaybackState fails the cast. Fields are read
         * from the owning manager directly, and users through the view.
         */
        fun copyFrom(state: PlaybackState) {
            val owner = (state as PttStateView).owner
            blocked = owner.blocked
            requested = owner.requested
            granted = owner.grantedState
            grantedUser = owner.grantedUser
            grantedInfo = owner.grantedInfo
            userTalking = owner.talkingUser
            userTalkState = owner.talkState
            channelTalking = owner.talkingChannel
            users = state.users
        }
    }

    /**
     * The LED of the PTT controller detected at start (pttListener). start lights it for the
     * current floor state the way notifyStateChanged does on each change: off while the floor is
     * free, green while this user holds it or another talks unasked, red while another talks over
     * our request.
     */
    inner class PttLed {
        /**
         * Does nothing while pttListener is null; for state 2 the colour depends on whether this
         * user has a request pending.
         */
        fun start() {
            val led = pttListener ?: return
            when (grantedState) {
                0 -> led.turnOff()
                1 -> led.setColor(LedColor.GREEN)
                else -> led.setColor(if (requested) LedColor.RED else LedColor.GREEN)
            }
        }
    }

    /**
     * Read-only view whose getters read the manager live; users calls getUserList on every access.
     */
    class PttStateView(val owner: PttManager) : PlaybackState {

        override val blocked: Boolean
            get() = owner.blocked
        override val requested: Boolean
            get() = owner.requested
        override val granted: Int
            get() = owner.grantedState
        override val grantedUser: UserProfile2?
            get() = owner.grantedUser
        override val grantedInfo: String?
            get() = owner.grantedInfo
        override val userTalking: UserProfile2?
            get() = owner.talkingUser
        override val userTalkState: Int
            get() = owner.talkState
        override val users: List<UserProfile2>
            get() = owner.userManager.getUserList()

        /**
         * Compact form used in the log lines of this class.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append("b=")
            builder.append(owner.blocked)
            builder.append(" r=")
            builder.append(owner.requested)
            builder.append(" g=")
            builder.append(owner.grantedState)
            builder.append(" gu=")
            builder.append(owner.grantedUser)
            builder.append(" ut=")
            builder.append(owner.talkingUser)
            builder.append(" uts=")
            builder.append(owner.talkState)
            builder.append(" ct=")
            builder.append(owner.talkingChannel)
            return builder.toString()
        }
    }


    /**
     * Records a press or release for source i1 and sends a request when the combined state flips.
     * The call-view mute check, channel readiness and blocked check all run before any slot is
     * written, so a refused press leaves the slots untouched.
     */
    fun requestPttInner2(z: Boolean, i1: Int) {
        Logger2.debug(
            "g",
            "requestPttInner() called with: pressed = [" + z + "], source = [" + i1 + "]mBlocked = [" + blocked + "]bPttRequested = [" + requested + "]mSentWithoutResponse = [" + sentWithoutResponse + "]"
        )
        val i_ = this.brideVel
        Logger2.debug("g", "CHECK " + (i_?.isMuted()))
        // The call view is looked up through a fresh FeatureWrapper and then cached; until the
        // callback sets it, it stays null and the check below is skipped.
        if (this.brideVel == null) {
            FeatureWrapper<BrideVelPlugin>(
                BrideVelPlugin::class.java
            ).withFeature { brideVelFeature ->
                brideVel = brideVelFeature.callManager
            }
        }
        val loaded = userManager.getCurrentUser().loaded
        // With a loaded current user and an unmuted call view, presses are ignored while releases
        // still pass.
        if (loaded) {
            val i_1 = this.brideVel
            if (i_1 != null) {
                if (!i_1.isMuted() && z) {
                    return
                }
            }
        }
        // While channels are ready, the last action time is refreshed at most once every 500 ms
        // and never during a call; while they are not ready, requests continue only during a call.
        if (channelManager.isChannelsReady()) {
            if (!channelManager.isCallActive() && abs(
                    System.currentTimeMillis() - channelManager.getLastActionTime()
                ) > 500L
            ) {
                channelManager.setLastActionWithChannelsTime2(System.currentTimeMillis())
            }
        } else if (!channelManager.isCallActive()) {
            return
        }
        if (blocked && z) {
            return
        }
        val o2 = requested
        val s1 = Arrays.toString(this.pttRequests)
        Logger2.debug(
            "g",
            "setPttRequested() called with: source = [" + i1 + "], req = [" + z + "]pttReq = [" + s1 + "]"
        )
        // A press of source 2 or 3 flips its slot, while a release of either clears it; other
        // sources 0 to 7 set their slot to the pressed value. For example, source 2 pressed twice
        // gives true and then false. Other values apart from -1 write nothing but still recompute
        // requested.
        if (i1 > -1 && i1 < 8) {
            if (i1 == 2 && z) {
                val zArr = this.pttRequests
                zArr[2] = !zArr[2]
            } else if (i1 == 3 && z) {
                val zArr2 = this.pttRequests
                zArr2[3] = !zArr2[3]
            } else {
                this.pttRequests[i1] = z
            }
        } else if (i1 == -1) {
            Arrays.fill(this.pttRequests, z)
        }
        // Any source other than 2, including -1, keeps the 50 ms floor delay in setRecordWait.
        this.useShortDelay = i1 != 2
        this.requested = isActive()
        // A request goes out only when the combined value flips and fewer than SWR_LIMIT_2_00
        // requests are unanswered. Example: press, release, press with no update in between sends
        // two requests and leaves the counter at 2, so the third flip only schedules a
        // notification.
        if (o2 != this.requested) {
            val r1 = this.sentWithoutResponse
            if (r1 < SWR_LIMIT_2_00) {
                this.sentWithoutResponse = r1 + 1
                sendPttRequest2(this.requested)
                return
            }
        }
        scheduleNotify()
    }

    /**
     * Sends or applies a start or stop for the current channel, notifies, and then handles the
     * bridge delay for stops.
     */
    fun sendPttRequest2(start: Boolean) {
        val builder = StringBuilder()
        builder.append("sendPttRequest() called with: \n")
        builder.append("mSentWithoutResponse = [")
        builder.append(this.sentWithoutResponse)
        builder.append("]\n")
        builder.append("mGranted = [")
        builder.append(this.grantedState)
        builder.append("]\n")
        builder.append("mGrantedUser = [")
        builder.append(this.grantedUser)
        builder.append("]\n")
        builder.append("bPttRequestedSent = [")
        builder.append(this.pttRequestSent)
        builder.append("]\n")
        builder.append("mPttState = [")
        builder.append(this.pttState)
        builder.append("]\n")
        builder.append("isNoPttQueue = [")
        builder.append(channelManager.getCurrentChannel().selected)
        builder.append("]\n")
        builder.append("mForcePttSend = [")
        builder.append(this.forcePttSend)
        builder.append("]\n")
        builder.append("mUserManager.currentChannel.isEmergency = [")
        builder.append(channelManager.getCurrentChannel().highPriority)
        builder.append("]\n")
        builder.append("mUserManager.currentUser.isEmergency = [")
        builder.append(userManager.getCurrentUser().pending)
        builder.append("]\n")
        builder.append("mUserManager.currentUser.emergencyUserId = [")
        builder.append(channelManager.getCurrentChannel().dirty)
        builder.append("]\n")
        builder.append("mGrantedUser.isTalking = [")
        builder.append(this.grantedUser?.isLinked)
        builder.append(']')
        Logger2.debug("g", builder.toString())


        // On channels with "remote_enabled" set to "1", the counter is cleared on every send, so
        // it never reaches the limit there.
        if ("1" == channelManager.getCurrentChannel().attributes.get("remote_enabled")) {
            sentWithoutResponse = 0
        }

        run {
            // Selected channels that are not high priority skip the server: a start grants the
            // floor to the current user as state 1 and a stop clears it. The counter drops by one
            // because no message is sent that an update could answer.
            if (channelManager.getCurrentChannel().selected && !forcePttSend) {
                val n1 = userManager.getCurrentUser().currentChannel
                if (n1 != null && !n1.highPriority) {
                    if (sentWithoutResponse > 0) sentWithoutResponse--
                    if (start) {
                        Logger2.debug("g", "sendPttRequest update state to GRANTED")
                        grantedState = 1
                        val i_: UserProfile2? =
                            userManager.getCurrentUser()
                        grantedUser = i_
                        talkingUser = i_
                        talkState = 1
                        talkingChannel = i_?.currentChannel
                        return@run
                    }
                    Logger2.debug("g", "sendPttRequest update state to PASSIVE")
                    val t2 = grantedUser
                    if (t2 != null) {
                        t2.setLinkState(0)
                        userManager.notifyUserUpdated(t2.userId)
                    }
                    talkingUser = null
                    talkState = 0
                    grantedState = 0
                    grantedUser = null
                    return@run
                }
            }
            Logger2.debug("g", "sendPttRequest NEW PttRequest")
            // Records what was sent so that release can repeat it.
            pttRequestSent = start
            val builder1 = NorvivexProto.PttRequest.newBuilder()
            builder1.setStart(start)
            // A pending current user on a bridge channel marks the request as a bridge emergency.
            if (channelManager.getCurrentChannel().hasBridge() && userManager.getCurrentUser().pending) {
                builder1.setType(PttRequest.Type.BridgeEmergency)
            }
            // Stops are held back while a bridge start is pending, and the delayed onReleased path
            // sends them later.
            if (!this.bridgePending || start) {
                connectionManager.send(MessageType.PttRequest, builder1)
            }
        }
        // Notifies directly rather than through the debounce, on both the local and the server
        // path.
        notifyStateChanged(pttState)
        val a_: Channel2? = channelManager.getCurrentChannel()
        // On bridge channels, any earlier stop timer is cancelled first. A start marks the bridge
        // as pending, a stop while pending schedules the held-back stop 250 ms later, and a stop
        // with nothing pending ends here. Example: a start at t=0 and a release at t=100 ms send
        // the stop around t=350 ms, unless a new start cancels the timer first.
        if (a_ == null || a_.hasBridge()) {
            Logger2.debug("g", "=checkBridgePtt sendPttRequest $start")
            val b_: Disposable? = this.bridgeDisposable
            var bDisp2: Disposable? = null
            if (b_ != null) {
                if (!b_.isDisposed()) {
                    bDisp2 = b_
                }
                bDisp2?.dispose()
            }
            if (start) {
                this.bridgePending = true
                return
            } else if (this.bridgePending) {
                this.bridgeDisposable = Observable.just(true).delay(250L, TimeUnit.MILLISECONDS)
                    .subscribe(
                        ActionHandler(this, 15),
                        ErrorLogger.networkErrorLogger
                    )
                return
            } else {
                return
            }
        }
        // Non-bridge channels never keep a pending bridge flag.
        bridgePending = false
    }


    /**
     * Compares the live state with oldState and emits what changed. The first half (tones, record
     * wait) always runs and then advances the snapshot; the second half (speaker, broadcasts, LED,
     * controller and subject) runs only when no record-wait timer is pending.
     */
    fun notifyStateChanged(state1: PlaybackState) {
        val state2 = state1
        EventBus.log { "onPttStateChanged state=${state2} requested(${state2.requested} ${oldState.requested}) granted(${state2.granted} ${oldState.granted}) mBlocked=$blocked" }
        // Only a PttStateView is accepted, and the fields are read from its owner.
        val c1 = (state2 as PttStateView).owner
        if (c1.requested != oldState.requested) {
            if (c1.requested) {
                // The last argument is true unless a state-1 grant already covers the request.
                audioManager.playSound(
                    2,
                    true,
                    c1.requested != (c1.grantedState == 1)
                )
                pttIntent.putExtra("ptt.requested", true)
                Logger2.debug("g", "sendBroadcast " + pttIntent.describe())
                val ctx = context
                if (ctx != null) {
                    ctx.sendSecure(pttIntent)
                }
            } else {
                audioManager.postSecondaryEvent(2)
                audioManager.postSecondaryEvent(1)
                audioManager.postPttEvent(3)
                this.pttIntent.putExtra("ptt.requested", false)
                Logger2.debug("g", "sendBroadcast " + this.pttIntent.describe())
                val ctx = context
                if (ctx != null) {
                    ctx.sendSecure(this.pttIntent)
                }
            }
        } else if (audioManager.isFlagged() && c1.grantedState == 0 && this.oldState.granted == 2) {
            audioManager.postPttEvent(3)
        }
        if (c1.requested && c1.grantedState == 1 && audioManager.isOn(2)) {
            audioManager.postSecondaryEvent(2)
        }
        val s1 = c1.grantedState
        // Grant changes produce no tones while blocked, but the snapshot still advances, so
        // unblocking later does not replay them.
        if (s1 != this.oldState.granted && !blocked) {
            if (s1 == 1) {
                audioManager.postSecondaryEvent(2)
                val channelName = c1.talkingChannel?.name
                // Channels whose name starts with "ptv call #" get the start event after
                // NOTIFY_DELAY_MS through an ActionConsumer rather than at once.
                val isPtv = channelName != null && channelName.startsWith("ptv call #", false)
                if (isPtv) {
                    this.disposables.addDisposable(
                        Observable.just(true).delay(
                            NOTIFY_DELAY_MS,
                            TimeUnit.MILLISECONDS
                        ).subscribe(
                            ActionConsumer(
                                this, 0
                            ),
                            ErrorConsumers.LOG
                        )
                    )
                } else {
                    audioManager.postPttEvent(1)
                }
                // Arms the record-wait timer; unless it has already fired by the check below, it
                // makes this call skip the outbound half.
                setRecordWait(true)
            } else {
                // Any change to a state other than 1 arms the record wait only when the audio
                // source is not 3 and the audio manager reports neither muted nor ready.
                if (audioManager.getSource() != 3 && !audioManager.isMuted() && !audioManager.isReady()) {
                    EventBus.log {
                        "onPttStateChanged setRecordWait fdx=${audioManager.isMuted()} video=${audioManager.isReady()}"
                    }
                    setRecordWait(false)
                }
                if (c1.requested) {
                    audioManager.postPttEvent(0)
                }
            }
        }
        Logger2.trace(
            "g",
            "onPttStateChanged: stt:${c1.requested}:${c1.grantedState}:${c1.grantedUser}, oldStt:${this.oldState}, userTalking:${c1.talkingUser}, userTalkState:${c1.talkState}"
        )
        // The snapshot advances before the record-wait check, so tones and record wait fire once
        // per change even when the outbound half is held back; that half does not look at the
        // snapshot and runs on any later call made after the timer ends.
        oldState.copyFrom(state2)
        val b_: Disposable? = recordWaitDisposable
        if (b_ == null || b_.isDisposed()) {
            // While someone holds the floor or talks, the speakerphone goes on and a talking
            // broadcast carries the talker's name, id and alias; otherwise the audio session stops
            // and a not-talking broadcast goes out.
            if (c1.grantedState != 0 && c1.grantedUser != null || c1.talkState != 0) {
                audioManager.setSpeakerphone(true)
                val intent = Intent()
                // ACTION_TALK2 and ACTION_TALK hold the same action, so receivers tell start from
                // stop by the "talking" extra.
                intent.setAction(ACTION_TALK2)
                intent.putExtra("talking.name", c1.talkingUser?.name)
                intent.putExtra("talking.id", c1.talkingUser?.userId)
                intent.putExtra("talking", true)
                intent.putExtra("talking.alias", c1.talkingUser?.displayName)
                Logger2.debug("g", "sendBroadcast " + intent.describe())
                context?.sendSecure(intent)
            } else {
                audioManager.stopSession()
                val intent = Intent()
                intent.setAction(ACTION_TALK)
                intent.putExtra("talking", false)
                Logger2.debug("g", "sendBroadcast " + intent.describe())
                context?.sendSecure(intent)
            }
            val s2 = c1.grantedState
            // Only states 0 and 2 touch pttGranted; state 2 shows red while this user's own
            // request waits behind another holder.
            when (s2) {
                0 -> {
                    pttListener?.turnOff()
                    this.pttGranted = false
                    audioManager.postSecondaryEvent(2)
                    pttIntent.putExtra("ptt.granted", false)
                    Logger2.debug("g", "sendBroadcast " + pttIntent.describe())
                    context?.sendSecure(pttIntent)
                }

                1 -> {
                    pttListener?.setColor(LedColor.GREEN)
                    pttIntent.putExtra("ptt.granted", true)
                    Logger2.debug("g", "sendBroadcast " + pttIntent.describe())
                    context?.sendSecure(pttIntent)
                }

                2 -> {
                    if (c1.requested) {
                        pttListener?.setColor(LedColor.RED)
                    } else {
                        pttListener?.setColor(LedColor.GREEN)
                    }
                    this.pttGranted = true
                    System.currentTimeMillis()
                }
            }
            // Listeners of the controller and of observeState receive the same view object, not a
            // copy.
            controller.onStateChanged(state2)
            stateChanges.onNext(state2)
            return
        }
        Logger2.trace("g", "onPttStateChanged: isRecordWait")
    }

    /**
     * Arms a one-shot record-wait timer, replacing any pending one. The delay is the larger of 400
     * ms (a start with the mic-open-after-tone setting and isOn(1) true) and 50 ms
     * (useShortDelay). For example, a start from source 2 without the tone setting waits 0 ms, the
     * same start from source 0 waits 50 ms, and with the tone setting it waits 400 ms.
     */
    fun setRecordWait(start: Boolean) {
        val ctx = this.context
        val h1 = this.settings
        val i2 = ctx != null && h1 != null && h1.isMicOpenAfterPttStartTone
        val i3 =
            i2 && audioManager.isOn(1)
        val max =
            Math.max(if (start && i3) RECORD_WAIT_DELAY_MS else 0L, if (this.useShortDelay) DEBOUNCE_DELAY_MS else 0L)
        Logger2.debug("g", "setRecordWait start=" + start + " delay=" + max)
        val b_: Disposable? = this.recordWaitDisposable
        if (b_ != null && !b_.isDisposed()) {
            b_.dispose()
        }
        this.recordWaitDisposable =
            Observable.just(true).delay(max, TimeUnit.MILLISECONDS)
                .subscribe(
                    ResetConsumer(
                        this,
                        start
                    ),
                    ErrorLogger.sensorErrorLogger
                )
    }

    // Debounces state notifications that follow a request or an update
    fun scheduleNotify() {
        val b_: Disposable? = this.deferredUpdate
        if (b_ != null && !b_.isDisposed()) {
            b_.dispose()
        }
        // Each call cancels the pending run and starts a new 250 ms wait, so calls spaced closer
        // than that keep postponing the notification.
        this.deferredUpdate =
            Observable.just(true).delay(250L, TimeUnit.MILLISECONDS)
                .subscribe(
                    EventDispatcher(this, 12),
                    ErrorConsumers.LOG
                )
    }

    /**
     * Re-sends the current state to the controller and subject without comparing it to the
     * snapshot; exceptions from listeners are printed and swallowed.
     */
    override fun reset() {
        try {
            controller.onStateChanged(pttState)
            stateChanges.onNext(pttState)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun getState(): PlaybackState {
        return pttState
    }

    override fun observeState(): Observable<PlaybackState> = stateChanges

    /**
     * ORs all eight slots; slot 0 seeds the loop and is read again, which does not change the
     * result.
     */
    override fun isActive(): Boolean {
        val m = pttRequests
        var z: Boolean = m[0]
        for (z1 in m) {
            z = z or z1
        }
        return z
    }

    /**
     * Reads slot i1 directly, so an index outside 0 to 7 throws.
     */
    override fun isSlotAvailable(i1: Int): Boolean {
        return pttRequests[i1]
    }

    /**
     * A new set is built on each access; it registers this manager for PttUpdate messages only.
     */
    override val clients: MutableSet<MessageType> get() =
        HashSet(listOf(MessageType.PttUpdate))


    companion object {
        const val SOURCE_NONE = 0

        /** Milliseconds a stop is held back while a bridge request is pending. */
        const val DEFAULT_TIMEOUT = 250
        const val `$r8$clinit` = 0
        // Mic-open wait after the start tone; see setRecordWait.
        const val RECORD_WAIT_DELAY_MS = 400L
        // Action of the shared pttIntent broadcast.
        const val ACTION_PTT = "com.norvivex.api.ptt.status"
        const val ACTION_TALK = "com.norvivex.api.talk"
        const val ACTION_TALK2 = "com.norvivex.api.talk"
        // Cap on unanswered requests, checked in requestPttInner2.
        const val SWR_LIMIT_2_00 = 2
        // Minimum record wait, dropped when the last request came from source 2.
        const val DEBOUNCE_DELAY_MS = 50L
        // Delay before the start event on "ptv call #" channels.
        const val NOTIFY_DELAY_MS = 150L

    }
}
