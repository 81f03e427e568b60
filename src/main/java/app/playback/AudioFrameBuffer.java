/*
 * Holds one user's incoming voice frames and turns them into decoded audio. addFrame reads a
 * packet header and copies the payload into a recycled slot, decrypting it for one packet kind. It
 * then offers the slot to a ReorderBuffer and notifies a FrameListener when the offer is accepted.
 * hasFrame is the consumer side: it takes the next slot in order and decodes it into pcm with this
 * instance's native Opus decoder, or conceals a gap from the previous frame. It then reports
 * whether the caller should keep polling. Slots circulate between freeSlots, the reorder buffer
 * and previousSlot.
 */
package app.playback;

import app.connect.AppComponentHolder;
import app.connect.VarintBuffer;
import app.controller.PlaybackController;
import app.controller.PttManager;
import app.crypto.CipherSettings;
import logging.Logger2;
import settings.SettingsStore;
import com.norvivex.flex.jni.OpusNative;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioFrameBuffer {
    /**
     * Slot taken on the latest hasFrame call, or null when the buffer gave nothing.
     */
    public ReorderBuffer.Slot currentSlot;
    /**
     * Last slot actually decoded. It stays out of freeSlots so a later gap can be concealed from
     * its data, and is recycled only when a newer slot replaces it.
     */
    public ReorderBuffer.Slot previousSlot;
    /**
     * Native decoder handle; -1 means none exists, which both finalize and AudioOutput's standby
     * reset check.
     */
    public long decoder = -1L;
    /**
     * Recycled slots: addFrame takes from here, and rejected or superseded slots come back, so a
     * steady stream needs no new allocations.
     */
    public final ConcurrentLinkedQueue<ReorderBuffer.Slot> freeSlots = new ConcurrentLinkedQueue<>();
    /**
     * Output of the latest decode, 2880 floats, which AudioOutput reads after hasFrame returns
     * true.
     */
    public float[] pcm = new float[2880];
    /**
     * Consecutive hasFrame calls that ended with the reorder buffer still filling; the fourth
     * makes hasFrame return false.
     */
    public int idleCount = 0;
    /**
     * Last sequence number stored; for type 0 packets it is also the counter that numbers the next
     * frame.
     */
    public long sequence = 0L;
    /**
     * Frames decoded since creation or since AudioOutput last recreated the decoder; zero lets
     * that reset skip recreating it.
     */
    public int decodedFrames = 0;
    public final int userId;
    public final CipherSettings cipher;
    public final PttManager pttManager;
    public ReorderBuffer reorderBuffer;

    /**
     * Overrides the static ReorderBuffer spans from settings jb1 and jb2 before building this
     * user's buffer. Because the spans are static, every buffer created afterwards, and
     * AudioOutput's standby reset, uses the latest parsed values. A non-numeric setting is ignored
     * and the previous value stays.
     */
    public AudioFrameBuffer(int i) {
        this.userId = i;
        this.cipher = AppComponentHolder.instance.getComponent(CipherSettings.class);
        this.pttManager = (PttManager) AppComponentHolder.instance.getComponent(PlaybackController.class);
        // Decoder is created at 48000 Hz, the same rate AudioOutput opens its tracks with.
        this.decoder = OpusNative.DecoderCreate(48000);
        SettingsStore settingsStore = AppComponentHolder.instance.getComponent(SettingsStore.class);
        if (settingsStore != null) {
            try {
                if (settingsStore.getString("jb1") != null) {
                    ReorderBuffer.initialSpan = Integer.parseInt(settingsStore.getString("jb1"));
                }
            } catch (NumberFormatException e) {
            }
        }
        try {
            if (settingsStore != null && settingsStore.getString("jb2") != null) {
                ReorderBuffer.maxSpan = Integer.parseInt(settingsStore.getString("jb2"));
            }
        } catch (NumberFormatException e2) {
        }
        this.reorderBuffer = new ReorderBuffer(ReorderBuffer.initialSpan, ReorderBuffer.maxSpan);
        Logger2.info("h", "=>Created JB1 VOBuffer.sMargin=" + ReorderBuffer.initialSpan + " JB2 VOBuffer.sNormal="
                + ReorderBuffer.maxSpan + " VOBuffer.sReserve=" + 150);
    }

    /**
     * Reuses a free slot when one exists, otherwise allocates a new Slot bound to the current
     * reorderBuffer.
     */
    public final ReorderBuffer.Slot obtainSlot() {
        ReorderBuffer.Slot slot = this.freeSlots.poll();
        if (slot == null) {
            slot = this.reorderBuffer.new Slot();
        }
        return slot;
    }

    /**
     * Accepts 1 to data.length bytes. On rejection the slot goes back to freeSlots here, so
     * callers only return false and must not recycle it again.
     */
    private boolean fitsSlot(ReorderBuffer.Slot slot, long length) {
        if (length > 0L && length <= slot.data.length) {
            return true;
        }
        this.freeSlots.add(slot);
        Logger2.info("h", "<=addFrameToBuffer frame length out of range length=" + length);
        return false;
    }

    /**
     * Header bits 5-7 give the packet type and bits 3-4 the flag: 0x90 gives type 4 flag 2
     * (decrypted path), 0x80 gives type 4 flag 0 (plain), and 0x00 gives type 0 (RTP-wrapped).
     * Returns false for an unsupported combination or a payload that does not fit a slot.
     * Otherwise it returns true, even when the frame was dropped or the reorder buffer refused it.
     */
    public final boolean addFrame(VarintBuffer binaryReader, FrameListener frameListener) {
        byte header = (byte) binaryReader.readByte();
        int i = (header & 0xe0) >> 5;
        int flag = (header & 0x18) >> 3;
        if (flag == 2) {
            if (i != 4) {
                Logger2.info("h", "<=addFrameToBuffer not supported packet type=" + i + " flag=" + flag);
                return false;
            }
            // Three varints follow: the first is skipped, the second is the frame's sequence index
            // and the third the payload length.
            binaryReader.readVarint();
            long readVarint = binaryReader.readVarint();
            long readVarint2 = binaryReader.readVarint();
            if (readVarint2 > 0L) {
                ReorderBuffer.Slot slot = obtainSlot();
                if (!fitsSlot(slot, readVarint2)) {
                    return false;
                }
                int length = (int) readVarint2;
                binaryReader.readBytes(slot.data, length);
                // An empty result from decryptBytes takes the substitution path below instead of
                // using the payload.
                byte[] decrypted = this.cipher.decryptBytes(slot.data, length);
                if (decrypted.length == 0 && slot.data.length > 0) {
                    // Talk state 2 is reported for an empty decryption result, 3 for a usable one
                    // and 1 for unencrypted packets.
                    this.pttManager.onTalkStateChanged(this.userId, 2);
                    int index = (int) readVarint;
                    byte[] replacement;
                    // Picks a cached substitute frame by sequence index modulo the cache size,
                    // under the shared list's own lock. Java's % keeps the sign, so index -3 with
                    // 250 cached frames gives -3, corrected to 247.
                    synchronized (SilenceCache.frames) {
                        int size = SilenceCache.frames.size();
                        if (size > 0) {
                            int position = index % size;
                            if (position < 0) {
                                position += size;
                            }
                            replacement = SilenceCache.frames.get(position);
                        } else {
                            replacement = null;
                        }
                    }
                    // With no cached frames, or a substitute larger than the slot, nothing is
                    // offered for this packet.
                    if (replacement != null && replacement.length <= slot.data.length) {
                        System.arraycopy(replacement, 0, slot.data, 0, replacement.length);
                        slot.length = replacement.length;
                        slot.setSeq(index);
                        this.sequence = readVarint;
                        if (this.reorderBuffer.offer(slot)) {
                            frameListener.onFrameReady(this);
                        }
                    }
                } else {
                    // Plaintext larger than the slot is dropped and the slot recycled.
                    if (decrypted.length > slot.data.length) {
                        this.freeSlots.add(slot);
                        return false;
                    }
                    this.pttManager.onTalkStateChanged(this.userId, 3);
                    System.arraycopy(decrypted, 0, slot.data, 0, decrypted.length);
                    slot.length = decrypted.length;
                    slot.setSeq((int) readVarint);
                    this.sequence = readVarint;
                    if (this.reorderBuffer.offer(slot)) {
                        frameListener.onFrameReady(this);
                    }
                }
            }
            return true;
        }
        // Type 4 without flag 2 uses the same varint layout but stores the payload as received.
        if (i == 4) {
            this.pttManager.onTalkStateChanged(this.userId, 1);
            binaryReader.readVarint();
            long readVarint = binaryReader.readVarint();
            long readVarint2 = binaryReader.readVarint();
            if (readVarint2 > 0L) {
                ReorderBuffer.Slot slot = obtainSlot();
                if (!fitsSlot(slot, readVarint2)) {
                    return false;
                }
                int length = (int) readVarint2;
                binaryReader.readBytes(slot.data, length);
                slot.length = length;
                slot.setSeq((int) readVarint);
                this.sequence = readVarint;
                if (this.reorderBuffer.offer(slot)) {
                    frameListener.onFrameReady(this);
                }
            }
            return true;
        }
        // Type 0 wraps the payload after a 12-byte RTP header. The varint length includes that
        // header, so a length of 12 or less carries no payload.
        if (i == 0) {
            this.pttManager.onTalkStateChanged(this.userId, 1);
            binaryReader.readVarint();
            binaryReader.readVarint();
            long readVarint = binaryReader.readVarint();
            byte[] rtpHeader = new byte[12];
            if (readVarint > 12L) {
                binaryReader.readBytes(rtpHeader, 12);
                long payloadSize = readVarint - 12L;
                // Only RTP payload type 100 is accepted
                if ((rtpHeader[1] & 0x7f) == 100) {
                    ReorderBuffer.Slot slot = obtainSlot();
                    if (!fitsSlot(slot, payloadSize)) {
                        return false;
                    }
                    int length = (int) payloadSize;
                    binaryReader.readBytes(slot.data, length);
                    slot.length = length;
                    // The varints are ignored for this type, so frames are numbered locally,
                    // wrapping before int overflow: 2147483646 becomes 0.
                    this.sequence = (this.sequence + 1L) % 2147483647L;
                    slot.setSeq((int) this.sequence);
                    if (this.reorderBuffer.offer(slot)) {
                        frameListener.onFrameReady(this);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Consumer step AudioOutput calls once per output frame. While the reorder buffer is filling
     * nothing is taken. Otherwise the head slot is removed and head advances one position even
     * past an empty one; an empty position or a drained buffer resets the buffer to refill.
     * Returns false when decoding throws, or on the fourth consecutive call ending with the buffer
     * filling; AudioOutput then drops this user from its ready list.
     */
    public final boolean hasFrame() {
        ReorderBuffer buffer = this.reorderBuffer;
        ReorderBuffer.Slot slot;
        boolean z;
        synchronized (buffer) {
            boolean buffering = buffer.filling;
            slot = null;
            z = true;
            if (!buffering) {
                ReorderBuffer.Slot[] slots = buffer.slots;
                int readIndex = buffer.head;
                slot = slots[readIndex];
                if (slots[readIndex] != null) {
                    buffer.count--;
                    slots[readIndex] = null;
                }
                buffer.head = buffer.indexOf(1);
                buffer.readCount++;
                if (slot == null || buffer.count <= 0) {
                    buffer.reset();
                }
            }
        }
        this.currentSlot = slot;
        try {
            if (slot != null) {
                this.decodedFrames++;
                // Flag 0 is a normal decode of the received frame into pcm.
                OpusNative.DecodeFloat(this.decoder, slot.data, slot.length, this.pcm, 2880, 0);
                ReorderBuffer.Slot previous = this.previousSlot;
                if (previous != null) {
                    // The old previous slot is recycled only now, after a newer frame has replaced
                    // it as the concealment source.
                    this.freeSlots.add(previous);
                }
                this.previousSlot = this.currentSlot;
                Logger2.info("h", "AudioOutput hasFrame OK");
            } else {
                ReorderBuffer.Slot previous = this.previousSlot;
                if (previous != null) {
                    // Conceal the missing frame from the previous one
                    OpusNative.DecodeFloat(this.decoder, previous.data, previous.length, this.pcm, 2880, 1);
                    Logger2.info("h", "AudioOutput hasFrame insert silence");
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
        // Sampled after the take above, so a reset caused by this very call already counts as
        // idle.
        ReorderBuffer current = this.reorderBuffer;
        int state;
        synchronized (current) {
            if (current.filling) {
                state = 0;
            } else {
                state = 1;
            }
        }
        if (state == 0) {
            this.idleCount++;
        } else {
            this.idleCount = 0;
        }
        // z is never cleared, so only the idle count decides the result here.
        return this.idleCount >= 4 ? false : z;
    }

    /**
     * Releases the native decoder when the object is collected; -1 marks that none exists.
     */
    @Override
    public final void finalize() {
        long decoder = this.decoder;
        if (decoder != -1L) {
            OpusNative.DecoderDestroy(decoder);
        }
    }

    /**
     * Implemented by AudioOutput to queue this buffer for playback when a frame is accepted.
     */
    public interface FrameListener {
        void onFrameReady(AudioFrameBuffer audioFrameBuffer);
    }
}
