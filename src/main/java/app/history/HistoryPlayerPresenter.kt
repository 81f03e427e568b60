/*
 * Drives playback of the call history list. At construction it builds the items repository and the
 * list presenter, hands itself to that presenter, and then forwards volume, seek, stop and replay
 * requests to it. buildHistoryEvent turns an incoming TAMessage into a HistoryEvent and keeps it
 * in currentEvent, which selectChannel later seeks within. PlaybackListener and PlayStartAction
 * read the presenter's selected entry to update its play state. Subscriptions started by
 * clearState all go into one CompositeDisposable, which stop clears before releasing the
 * presenter.
 */
package app.history

import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto.TAMessage
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher as SipLambdaDispatcher
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.service.model.HistoryEvent
import app.connect.MessageType
import app.connect.VarintBuffer
import app.callbacks4.CallbackDispatcher
import app.callbacks7.HistoryListPresenter
import app.callbacks7.VolumeChangeAction
import download.EventBus
import app.dispatch5.LambdaDispatcher
import app.config.Channel2
import app.config.ConfigHelper
import app.config.UserProfile2
import app.history2.HistoryItemsRepository
import app.menu.ColorParser
import app.menu.PhraseHasher
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.speech2.TaskDispatcher
import app.recorder.RecorderApi
import app.users2.UserManager
import app.audio2.SoundControl
import app.feature3.FeatureWrapper
import app.missedcalls.CallState
import history.HistoryRepository

class HistoryPlayerPresenter(observer: HistoryListener, val channelLookup: Function1<Int, Channel2?>, val userManager: UserManager, val audioManager: SoundControl, clock: RecorderApi?, historyRepository: HistoryRepository, typeId: Int, cacheKey: String, onEntrySelected: (Int) -> String, cacheId: String, uajFeatureHelper: FeatureWrapper<CallState>, handlePlayItemClick: (Int) -> Boolean) : HistoryManager {
    /**
     * Volatile so a write made on one thread is visible to readers on others; refreshChannels
     * copies it to a local once, so the null check and the resets act on the same entry.
     */
    @Volatile
    var currentEntry: HistoryEntry? = null
    val observer: HistoryListener
    val disposables: CompositeDisposable
    val historyModel: HistoryItemsRepository
    /**
     * Holds the last event buildHistoryEvent built; a rejected message leaves it unchanged, and
     * selectChannel does nothing while it is null.
     */
    var currentEvent: HistoryEvent? = null
    val playbackController: HistoryListPresenter
    /**
     * Declares the two message kinds this manager takes; a new set is built on each read.
     */
    override val clients: Set<MessageType>
        get() = setOf(MessageType.TAMessage, MessageType.TAMessageList)
    override fun getCurrentChannel(): HistoryListPresenter = playbackController

    /**
     * Clicks the first list entry, the newest one, as a tap on it would; it plays while the history
     * screen follows the clicks.
     */
    override fun replayHistory() {
        playbackController.onItemClicked(0)
    }

    /**
     * The repository has to exist before the list presenter, which receives it along with this
     * presenter and a UserNameLookup bound to it.
     */
    init {
        this.observer = observer
        disposables = CompositeDisposable()
        historyModel = HistoryItemsRepository(userManager.getCurrentUser().userId, clock, historyRepository, uajFeatureHelper, typeId, cacheKey, cacheId, channelLookup)
        playbackController = HistoryListPresenter(this, historyModel, userManager, uajFeatureHelper, handlePlayItemClick, onEntrySelected, UserNameLookup(this), cacheId)
    }

    /**
     * Does nothing without a selected entry; otherwise the subscription is kept in disposables so
     * that stop can cancel it.
     */
    override fun clearState() {
        val currentItem: HistoryEntry? = playbackController.selectedEntry
        if (currentItem != null) {
            disposables.add(PhraseHasher.observeShouldHash().switchMap(LambdaDispatcher(this, currentItem, 2) as io.reactivex.functions.Function<Boolean, Observable<Any>>).doOnSubscribe(SipLambdaDispatcher(currentItem, 4)).subscribe(TaskDispatcher(currentItem, this, 2), CallbackDispatcher(currentItem, this, 1)))
        }
    }

    /**
     * Rewinds the current entry's playable to 0, marks it not playing, refreshes the list through
     * ColorParser.runInBackground and signals audioManager; currentEntry is cleared even when it
     * was already null.
     */
    override fun refreshChannels() {
        val entry: HistoryEntry? = currentEntry
        if (entry != null) {
            entry.playable?.playPosition = 0
            entry.playable?.playing = false
            ColorParser.runInBackground { playbackController.historyData.notifyDataSetChanged() }
            audioManager.onWarning()
        }
        currentEntry = null
    }

    /**
     * Logs the change event before applying the level; volumeChanged is set here and never reset
     * in this class.
     */
    override fun setVolume(volume: Int) {
        val controller: HistoryListPresenter = playbackController
        EventBus.log(VolumeChangeAction)
        controller.volumeControl.setLevel(volume)
        controller.volumeChanged = true
    }

    /**
     * Cancels clearState's subscriptions and then releases the list presenter; a cleared
     * CompositeDisposable still accepts new subscriptions.
     */
    override fun stop() {
        disposables.clear()
        playbackController.release()
    }

    override fun selectChannel(channel: Int) {
        if (currentEvent != null) {
            var currentItemPlayableLength: Int = 1
            val currentItem: HistoryEntry? = playbackController.selectedEntry
            if (currentItem != null && currentItem.playable != null) {
                currentItemPlayableLength = currentItem.playable!!.length
            }
            // Maps a position in the selected playable's length units to a packet index, channel ×
            // packet count / length. With 120 packets, length 60 and channel 30 the seek is 60.
            // With no audio the seek is 0, and with no selected playable the length defaults to 1.
            currentEvent!!.setSeekPosition(channel * (if (currentEvent!!.audio != null) currentEvent!!.audio!!.size else 0) / currentItemPlayableLength)
        }
    }

    fun buildHistoryEvent(msg: TAMessage, channelId: Int?) {
        val current: HistoryEvent
        val outAn: HistoryEvent.EventStatus = HistoryEvent.EventStatus.OUTGOING_ANSWERED
        val ina: HistoryEvent.EventStatus = HistoryEvent.EventStatus.INCOMING_ANSWERED
        val ic: HistoryEvent.EventType = HistoryEvent.EventType.INDIVIDUAL_CALL
        val type: TAMessage.Type? = msg.getEventType()
        // Passes group history, answered or missed individual history, individual messages with a
        // non-zero audio length, and any message that carries an error; of these, only the three
        // history types get past the when below.
        if (type !== TAMessage.Type.GroupHistory && type !== TAMessage.Type.IndividualHistoryAnswerd && type !== TAMessage.Type.IndividualHistoryMissed && (type !== TAMessage.Type.IndividualMessage || !msg.hasAudioLen() || msg.getAudioLen() == 0L) && !msg.hasError()) {
            return
        }
        val sender: UserProfile2? = userManager.getUserById(msg.getSenderId())
        val recipient: UserProfile2? = userManager.getUserById(msg.getUserId())
        val channel: Channel2? = channelLookup.invoke(msg.getChannelId())
        // A guest sender makes the event outgoing, and for individual calls the recipient becomes
        // its subject. A missing user lookup aborts, except for a missed call from an unknown
        // sender, which keeps a null subject.
        when (type) {
            TAMessage.Type.GroupHistory -> {
                if (sender == null) {
                    return
                }
                // The channel name is null when the lookup finds no channel; the event counts as
                // sent when the message says so or the sender is a guest.
                current = HistoryEvent(sender, if (channel != null) channel.name else null, HistoryEvent.EventType.GROUP_CALL, if (sender.guest) outAn else ina, msg.getSent() || sender.guest, msg.getChannelId())
                if (msg.hasTitle()) {
                    current.setTitle(msg.getTitle())
                }
            }
            TAMessage.Type.IndividualHistoryAnswerd -> {
                if (sender == null) {
                    return
                }
                if (sender.guest) {
                    if (recipient == null) {
                        return
                    }
                    current = HistoryEvent(recipient, "", ic, outAn, msg.getSent() || sender.guest)
                } else {
                    current = HistoryEvent(sender, "", ic, ina, false)
                }
            }
            TAMessage.Type.IndividualHistoryMissed -> {
                if (sender == null || !sender.guest) {
                    current = HistoryEvent(sender, "", ic, HistoryEvent.EventStatus.INCOMING_MISSED, false)
                } else {
                    if (recipient == null) {
                        return
                    }
                    current = HistoryEvent(recipient, "", ic, HistoryEvent.EventStatus.OUTGOING_UNANSWERED, msg.getSent() || sender.guest)
                }
            }
            else -> return
        }
        current.setStart(msg.getTimestamp())
        // Audio length is scaled by 60, the same unit the packet slots below use.
        current.setDuration(msg.getAudioLen() * 60)
        current.setMsgId(msg.getMsgId())
        // An error takes precedence over audio: the event records only the error number and gets
        // no packets.
        if (msg.hasError()) {
            current.error = msg.getError().getNumber()
            current.setPlayPosition(0)
        } else if (msg.getAudioCount() > 0) {
            var audio: MutableList<ByteArray?> = ArrayList()
            var i: Int = 0
            val len: Int = msg.getAudioCount()
            while (i < len) {
                audio.add(msg.getAudio(i).getPacket().toByteArray())
                i++
            }
            // Each packet is placed at its timestamp slot (60 per slot); gaps are filled with null.
            // If a packet header is not recognized, the packets are kept as received.
            var offset: Long = 0
            val maxOffset: Long = msg.getAudioLen() * 60
            val newAudio: ArrayList<ByteArray?> = ArrayList<ByteArray?>()
            val packets: Iterator<ByteArray?> = audio.iterator()
            while (true) {
                if (!packets.hasNext()) {
                    // After the last packet, nulls are appended until the offset reaches channelId
                    // (0 when null). With the offset at 180 and channelId 300, two nulls are added
                    // (180→240→300).
                    while (offset < (channelId ?: 0)) {
                        newAudio.add(null)
                        offset += 60
                    }
                    audio = newAudio
                    break
                }
                val packet: ByteArray = packets.next() as ByteArray
                val p: VarintBuffer = VarintBuffer(packet)
                // The top three bits of the first byte must equal 4; for example 0x80 passes and
                // 0x60 does not.
                if ((p.readByte() and 224) shr 5 != 4) {
                    break
                }
                p.readVarint()
                p.readVarint()
                val optionCount: Long = p.readVarint()
                // Any break, here or at the timestamp check, keeps the original packet list,
                // because audio is replaced only after the last packet.
                if (optionCount < 0 || optionCount > packet.size) {
                    break
                }
                // Skipping count−1 bytes and then reading one consumes exactly count option bytes;
                // with a count of 0, one byte is still read.
                if (optionCount > 0) {
                    p.skip(optionCount.toInt() - 1)
                }
                p.readByte()
                val codec: Int = p.readVarint().toInt()
                val sampleRate: Int = p.readVarint().toInt()
                p.readVarint()
                var timestamp: Long = p.readVarint()
                // A packet whose codec or sample-rate field is not 1 gets timestamp 0, so it takes
                // the next slot without padding.
                if (codec != 1 || sampleRate != 1) {
                    timestamp = 0
                }
                if (timestamp < 0 || timestamp > maxOffset) {
                    break
                }
                // For timestamps 0 and 120, packet A fills slot 0 (offset 60), then one null is
                // padded (offset 120) before packet B, giving [A, null, B].
                while (offset < timestamp) {
                    newAudio.add(null)
                    offset += 60
                }
                offset += 60
                newAudio.add(packet)
            }
            current.setAudio(audio)
            current.setPlayPosition(0)
        }
        // Reached only when an event was built; every early return keeps the previous event.
        currentEvent = current
    }

    /**
     * Outgoing messages are ignored.
     */
    override fun sendMessage(clientId: MessageType, message: MessageLite) {}
}
