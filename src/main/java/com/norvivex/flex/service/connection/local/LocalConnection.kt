/*
 * Runs a push-to-talk session without a server, over a multicast group. start launches an audio
 * output thread and a connection thread, then posts an announcement of channel 0, the own user and
 * a server sync. Floor requests and releases go to the group as Local.Header packets and also
 * update sessionTracker, whose granted session updatePttState reports as a PttUpdate. Every
 * outgoing message goes through sendMessage to the feature manager's message registry. Incoming
 * voice packets pass through onPacketReceived and are handed to AudioOutput. uiHandler is null
 * before start has returned and after stop, so every post through it is skipped then.
 */
package com.norvivex.flex.service.connection.local

import unnamed.UiHelpers
import android.content.Context
import android.os.Handler
import android.util.SparseArray
import app.connect.ConnectionEventListener
import app.connect.MessageType
import app.connect.ServiceFacade
import app.connect.NorvivexConnection
import app.connect.TransportHandler
import app.connect.VarintBuffer
import app.connection2.MulticastConnection
import app.features3.FeatureManager
import app.playback.AudioOutput
import app.playback.PlayHistoryListener
import app.playback.PlaybackSource
import app.users2.UserManager
import beacon.presenter.AccountSettings
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.ptt100.R
import java.net.InetAddress
import java.util.Date
import logging.Logger2
import runnables.ConnectionRunnable

class LocalConnection constructor(
  private val context: Context,
  private val userId: Int,
  private val session: Int,
  private val name: String,
  private val channel: MulticastConnection,
  private val connectionHost: ConnectionEventListener,
  private val serviceManagers: ServiceFacade,
  private val settings: AccountSettings
) : TransportHandler, SubjectOwner {

  private var connectionThread: Thread? = null
  private var audioOutputThread: Thread? = null
  private var audioOutput: AudioOutput? = null
  /**
   * start waits until this becomes non-null. The delayed PTT repeats and the session announcement
   * are posted through it.
   */
  var uiHandler: Handler? = null
  private val pttService = serviceManagers.getComponent(FeatureManager::class.java)
  private val userService = serviceManagers.getComponent(UserManager::class.java)

  /**
   * updateEntry(session, time, pressed) returns the session that now holds the floor, which
   * callers pass on to updatePttState.
   */
  private val sessionTracker = ScheduleQueue()

  /**
   * Holds the last PTT start. If no release cancels it within 3000 ms, run dispatches it again
   * with its first timestamp. That sends a fresh Request and re-arms the delay, so a held button
   * is re-announced every 3 s. It does nothing until type and builder are both set.
   */
  private inner class DelayedPttRelease : Runnable {
    var type: MessageType? = null
    var builder: MessageLite.Builder? = null
    var timestamp: Long = UiHelpers.nowMillis()

    override fun run() {
      val t = type ?: return
      val b = builder ?: return
      dispatchMessage(t, b, timestamp)
    }
  }

  private val pendingRelease = DelayedPttRelease()
  private val onlineStates = SparseArray<Long>()
  private val timeoutStates = SparseArray<TimeoutTask>()

  /**
   * -1 means no session holds the floor.
   */
  private var grantedSession = -1
  /**
   * UserState mute lists add positive ids. A non-positive id n removes -n - 1, so -5 unmutes 4.
   */
  private val muteUsers = ArrayList<Long>()

  init {
    Logger2.info("LocalProtocol", "=>")
  }

  /**
   * Reports the user as gone: a UserState carrying the last-online value, then a UserRemove. It
   * then clears the user's floor entry so the grant can move on. Session and user id are the same
   * value here.
   */
  override fun onUserStateChanged(userId: Int, state: Long) {
    sendMessage(NorvivexProto.UserState.newBuilder()
      .setUserId(userId)
      .setSession(userId)
      .setChannelId(0)
      .setLastOnline(state)
      .build())
    sendMessage(NorvivexProto.UserRemove.newBuilder().setSession(userId).build())
    val granted = sessionTracker.updateEntry(userId, Date().time, false)
    updatePttState(granted)
  }

  override fun getPingTimeout(): Long = 3000L

  fun start() {
    Logger2.info("LocalProtocol", "=>start")
    val output = AudioOutput(context, serviceManagers, settings)
    audioOutput = output
    audioOutputThread = Thread(output, "audio output thread").apply { start() }
    val lock = Object()
    // The runnable gets the lock so the new thread can notify start once it is running.
    connectionThread = Thread(ConnectionRunnable(this, lock)).apply { start() }
    // blocks until the connection thread signals the lock
    synchronized(lock) {
      try {
        // the thread may have signalled before this block was entered, so wait only until its handler is set
        while (uiHandler == null) lock.wait()
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
    }
    // Posting runs announceSession on the connection thread. That keeps ServerSync's latch wait
    // off start's caller.
    uiHandler?.post { announceSession() }
  }

  /**
   * Runs on the connection thread once it is up, as a server does after login: channel 0 named
   * after the app, our own user in it, then the sync of our session. ServerSync waits for the
   * feature manager's init latch, so it must not run on start's caller.
   */
  private fun announceSession() {
    sendMessage(NorvivexProto.ChannelState.newBuilder().setChannelId(0).setName(context.getString(R.string.app_name)).build())
    sendMessage(NorvivexProto.UserState.newBuilder()
      .setUserId(userId)
      .setSession(session)
      .setChannelId(0)
      .setName(name)
      .build())
    sendMessage(NorvivexProto.ServerSync.newBuilder().setSession(session).build())
  }

  /**
   * Pending repeats are removed before the handler is dropped; otherwise a held request could keep
   * firing after stop. Finally the own floor entry is released and an empty PttUpdate is sent.
   */
  override fun stop() {
    Logger2.info("LocalProtocol", "=>stop")
    connectionThread?.interrupt()
    connectionThread = null
    uiHandler?.removeCallbacks(pendingRelease)
    uiHandler = null
    audioOutput?.stop()
    audioOutput = null
    audioOutputThread?.interrupt()
    audioOutputThread = null
    sessionTracker.updateEntry(session, Date().time, false)
    updatePttState(-1)
    Logger2.info("LocalProtocol", "<=stop")
  }

  override fun stopAudioPlayback() {}
  override fun forcePing() {}

  override fun onConnectionReady() {}

  override fun onMessage(header: Short, data: ByteArray) {}

  override fun onUdpPacket(data: ByteArray) {}

  override fun applyForceTcp() {}

  override fun startAudioPlayback(playbackSource: PlaybackSource, callback: PlayHistoryListener) {}

  fun onPacketReceived(data: ByteArray, sourceAddress: InetAddress) {
    // The protocol version is the top three bits of the first byte. For 0x80: 0x80 and 0xE0 is
    // 0x80, and shifted right by 5 that gives 4, which is accepted.
    val protocolVersion = (data[0].toInt() and 0xe0) shr 5
    if (protocolVersion != 4) return

    val buf = VarintBuffer(data)
    // A varint sender session follows the header byte. Packets carrying our own session are echoes
    // and are dropped.
    buf.skip(1)
    val senderSession = buf.readVarint().toInt()
    if (senderSession == session) return

    val senderProfile = userService.getUserById(senderSession)
    val senderChannel = senderProfile?.currentChannel
    // Audio is played only for known users who are not verified and whose channel, if any, is not
    // restored.
    if (senderProfile == null || senderProfile.verified || (senderChannel != null && senderChannel.restored)) return

    // rewind so the receiver reads the packet from its start
    buf.position = 0
    audioOutput?.addFrame(senderSession, buf)
  }

  /**
   * Handles messages the client would send to a server. Only PttRequest and UserState are acted
   * on; every other type is ignored.
   */
  fun dispatchMessage(type: MessageType, builder: MessageLite.Builder, timestamp: Long) {
    val built = builder.build()
    val msg = builder.build()
    Logger2.info("LocalProtocol", "=>protoMessage message: $msg")
    when (type) {
      MessageType.PttRequest -> {
        // More than one listed user means someone besides us can hear the call.
        val anyoneInChannel = userService.getUserList().size > 1
        val request = built as NorvivexProto.PttRequest
        // A start with nobody else present stops here, with no packet sent and no tracker change.
        // A release always goes through.
        if (!anyoneInChannel && request.start) {
          val msgUnit = builder.build()
          Logger2.info("LocalProtocol", "<=protoMessage no users. message: $msgUnit")
          return
        }
        if (request.start) {
          val packet = Local.Header.newBuilder()
            .setSession(session)
            .setTimestamp(timestamp)
            .setPtt(Local.Ptt.newBuilder().setFunction(Local.Ptt.Function.Request))
            .build()
          channel.sendGroupMessage(packet)
          pendingRelease.apply {
            this.type = type
            this.builder = builder
            this.timestamp = timestamp
          }
          uiHandler?.removeCallbacks(pendingRelease)
          uiHandler?.postDelayed(pendingRelease, 3000L)
        } else {
          uiHandler?.removeCallbacks(pendingRelease)
          val packet = Local.Header.newBuilder()
            .setSession(session)
            .setTimestamp(timestamp)
            .setPtt(Local.Ptt.newBuilder().setFunction(Local.Ptt.Function.Release))
            .build()
          channel.sendGroupMessage(packet)
        }
        // The tracker is updated with our own session and the request's timestamp. A start may
        // still be granted to another session with an earlier entry.
        val grant = sessionTracker.updateEntry(session, timestamp, request.start)
        Logger2.info(
          "LocalProtocol",
          StringBuilder("=protoMessagePTT current session=")
            .append(session)
            .append(", ts=")
            .append(timestamp)
            .append(" granted session is ")
            .append(grant)
            .toString()
        )
        updatePttState(grant)
      }

      MessageType.UserState -> {
        val state = built as NorvivexProto.UserState
        if (state.muteUsersCount > 0) {
          for (id in state.muteUsersList) {
            if (id > 0) {
              muteUsers.add(id)
            } else {
              muteUsers.remove(-id - 1L)
            }
          }
        }
      }

      else -> {}
    }
  }

  /**
   * A positive value is sent as the granted session. A value of 0 or -1 sends a PttUpdate without
   * one. A repeated value is still sent again.
   */
  fun updatePttState(value: Int) {
    Logger2.info(
      "LocalProtocol",
      StringBuilder("=pttUpdate current session=")
        .append(session)
        .append(", granted session is ")
        .append(value)
        .toString()
    )
    if (value != grantedSession) {
      if (value != -1) {
        audioOutput?.let { output ->
          output.userBuffers.get(value)
        }
      }
      grantedSession = value
    }
    if (value > 0) {
      sendMessage(NorvivexProto.PttUpdate.newBuilder().setGrantedSession(value).build())
    } else {
      sendMessage(NorvivexProto.PttUpdate.newBuilder().build())
    }
  }

  fun sendMessage(message: MessageLite?) {
    if (message == null) return
    // The message type is found from the message's parser class, falling back to DUMMY. It is
    // dispatched only if the registry supports it.
    val msgType = NorvivexConnection.messageTypeByParserClass.get(message.parserForType.javaClass) ?: MessageType.DUMMY
    if (pttService.messageRegistry.supportedTypes.contains(msgType)) {
      pttService.messageRegistry.dispatchMessage(msgType, message)
    }
    // ServerSync blocks the caller until the feature manager's init latch opens.
    if (msgType === MessageType.ServerSync) {
      try {
        pttService.initLatch.await()
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
    }
  }

}
