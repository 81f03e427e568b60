/*
 * Captures microphone PCM through AudioRecord and turns it into encoded audio frames: AAC through
 * a MediaCodec, or Opus, G.711 A-law/mu-law or raw PCM inside a worker thread. start() reads the
 * capture settings, builds the recorder with optional platform effects and an optional Bluetooth
 * SCO input, then launches an encoder thread and, only for AAC, a second thread that drains the
 * codec output. The encoder thread pushes finished frames to the FrameSink. The AAC drain thread
 * sends output either to that sink or to the sink of each VideoEncoderCore in outputTracks,
 * depending on whether video is captured. The threads share the running flag and the codec buffer
 * fields with release(), which clears running, waits for both threads to report they stopped, then
 * frees the codec, effects and recorder in that order.
 */
package app.audio3;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.SystemClock;

import com.norvivex.flex.jni.OpusNative;
import com.norvivex.libcapture.CaptureConfig;

import codec.DeviceModels;
import streaming.DebugLog;
import streaming.FrameSink;
import streaming.StreamListener;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * start() and release() both lock on the instance, so a teardown cannot interleave with setup; the
 * worker threads never take that lock and coordinate only through the volatile flags and shared
 * fields.
 */
public final class AudioEncoderCore {
    public CaptureConfig config;
    public AudioManager audioManager = null;
    public FrameSink frameSink;
    public StreamListener callback;
    public DebugLog logger = new DebugLog("AudioEncoderCore", 2);
    /**
     * Filled by start() from the capture config; bitrate is in bits per second, derived from the
     * configured kbps value.
     */
    public int bitrate;
    public int sampleRate;
    public int channelCount;
    public int packetLossPerc;
    public int complexity;
    public boolean inbandFec;
    public boolean dtxEnabled;
    /**
     * Copied from config.keepAlive in start(); when true, start() creates none of the three audio
     * effects.
     */
    public boolean wiredHeadsetOn;
    /**
     * Applied only on the Opus path, as a fixed-point multiplier on each sample before encoding.
     */
    public float micGainFactor;
    /**
     * Read by the AAC drain thread only when video is captured; each track's frameCallback
     * receives every non-config AAC buffer. release() empties it.
     */
    public ArrayList<VideoEncoderCore> outputTracks = new ArrayList<>();
    /**
     * Set by start() before any thread launches and cleared first by release(); both worker loops
     * test it on every pass.
     */
    public volatile boolean running = false;
    public AudioRecord audioRecord = null;
    public MediaCodec mediaCodec = null;
    public Thread encoderThread = null;
    /**
     * Set true before the encoder thread starts and false as its last act; release() polls it
     * every 100 ms.
     */
    public volatile boolean encoderRunning = false;
    public Thread muxerThread = null;
    /**
     * Same protocol as encoderRunning, for the AAC drain thread only.
     */
    public volatile boolean muxerRunning = false;
    public AcousticEchoCanceler echoCanceler = null;
    public NoiseSuppressor noiseSuppressor = null;
    public AutomaticGainControl gainControl = null;
    /**
     * Codec input buffers fetched once after the codec starts; the encoder thread reads PCM
     * straight into the one it dequeued.
     */
    public ByteBuffer[] inputBuffers = null;
    /**
     * Filled by dequeueOutputBuffer on the drain thread and passed to the sinks; the drain thread
     * may rewrite its presentationTimeUs first. The encoder thread uses its own local BufferInfo
     * instead.
     */
    public MediaCodec.BufferInfo bufferInfo = null;
    public ByteBuffer[] outputBuffers = null;
    public ByteBuffer outputBuffer = null;
    /**
     * Last result of dequeueOutputBuffer: a buffer index when non-negative, otherwise one of the
     * MediaCodec INFO_ codes handled in the drain loop.
     */
    public int outputIndex = -1;
    public MediaFormat outputFormat = null;

    /**
     * Only stores references and fetches the AudioManager; no recorder, codec or thread exists
     * until start(). The defaults here (20% loss, complexity -1, FEC and DTX on, gain 1.0) are
     * overwritten once start() passes its checks.
     */
    public AudioEncoderCore(Context context, CaptureConfig captureConfig, FrameSink frameSink, StreamListener streamListener) {
        packetLossPerc = 20;
        complexity = -1;
        inbandFec = true;
        dtxEnabled = true;
        wiredHeadsetOn = false;
        micGainFactor = 1.0f;
        logger.error("=>AudioEncoderCore context=" + context);
        this.config = captureConfig;
        this.frameSink = frameSink;
        this.callback = streamListener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The Opus encoder created here is destroyed at once and never used; each encoder thread
        // creates its own.
        OpusNative.EncoderDestroy(OpusNative.EncoderCreate(48000, true, true));
    }

    public final synchronized int release() {
        this.logger.error("=>release");
        // Returns -1 when no capture was started and 0 after a full teardown.
        if (this.audioRecord == null && !this.running) {
            this.logger.error("<=release 0");
            return -1;
        }
        // Clearing running first makes both worker loops leave on their next pass, even when their
        // own sleeps swallow the interrupt.
        this.running = false;
        // Threads are stopped before the codec because the encoder thread queues input and the
        // drain thread dequeues output on mediaCodec; stopping the codec under them would make
        // those calls fail. A drain thread only exists alongside an encoder thread, so its wait
        // sits inside this branch.
        if (this.encoderThread != null) {
            this.encoderThread.interrupt();
            if (this.muxerThread != null) {
                this.muxerThread.interrupt();
                // Polls in 100 ms steps for the drain thread's final flag write; an interrupt of
                // the calling thread is only printed and the wait goes on.
                while (this.muxerRunning) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                this.logger.error("=release mThMuxer stopped");
            }
            // Returns only after the encoder thread has destroyed its Opus encoder, because that
            // thread clears encoderRunning after that step.
            while (this.encoderRunning) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        this.logger.error("=release mThEncoder stopped");
        // Codec first, then the three effects tied to the recorder's session, then the recorder
        // itself; each reference is nulled, so a second release finds nothing left and, with
        // running false, returns -1.
        if (this.mediaCodec != null) {
            this.mediaCodec.stop();
            this.mediaCodec.release();
            this.mediaCodec = null;
        }
        if (this.echoCanceler != null) {
            this.echoCanceler.release();
            this.echoCanceler = null;
        }
        if (this.noiseSuppressor != null) {
            this.noiseSuppressor.release();
            this.noiseSuppressor = null;
        }
        if (this.gainControl != null) {
            this.gainControl.release();
            this.gainControl = null;
        }
        if (this.audioRecord != null) {
            // A failure while releasing the recorder is logged and ignored, so the reference is
            // still cleared.
            try {
                this.audioRecord.release();
            } catch (Exception e) {
                this.logger.info("=release e=" + e);
            }
            this.audioRecord = null;
        }
        // Emptied so the next start begins with no forwarding targets.
        this.outputTracks.clear();
        this.logger.error("<=release");
        return 0;
    }

    /**
     * Returns -2 if already running, 0 if audio capture is disabled or setup completed, and -1 if
     * there is no callback, the format is unsupported or the AAC encoder cannot be created.
     */
    public final synchronized int start() {
        final String af;
        this.logger.verbose("Starting AudioEncoder status: " + this.running);
        // -2 leaves an active capture untouched; a new start needs a release() first.
        if (this.running) {
            return -2;
        }
        // Audio disabled counts as success: nothing is created, running stays false, and a later
        // release() returns -1.
        if (!this.config.isCaptureAudio()) {
            this.logger.error("<=start warn. is_audio_enabled==false");
            return 0;
        }
        this.logger.error("=>start");
        if (this.callback != null) {
            af = this.config.audioFormat;
            // Only these five MIME strings are accepted; any other returns -1 below with nothing
            // allocated. mp4a-latm gets a MediaCodec, opus a native encoder, and the G.711 pair
            // and raw are encoded in Java on the encoder thread.
            if (af.equals("audio/g711-alaw") || af.equals("audio/g711-mlaw") || af.equals("audio/mp4a-latm") || af.equals("audio/raw") || af.equals("audio/opus")) {
                // running goes true before the recorder is built, so release() called on the AAC
                // failure path below does not take its early -1 exit.
                this.running = true;
                // The config value is in kbps: 64 becomes 64000 bits per second.
                this.bitrate = 1000 * this.config.audioBitrate;
                this.sampleRate = this.config.audioSamplingRate;
                this.channelCount = this.config.audioChannels;
                this.packetLossPerc = this.config.audioPacketLossPercent;
                this.complexity = this.config.audioComplexity;
                // Mapping as written: inbandFec takes audioVbr, dtxEnabled takes audioFec,
                // wiredHeadsetOn takes keepAlive; these feed the Opus encoder creation and the
                // effect switch below.
                this.inbandFec = this.config.audioVbr;
                this.dtxEnabled = this.config.audioFec;
                this.wiredHeadsetOn = this.config.keepAlive;
                this.micGainFactor = this.config.audioMicGainFactor;
                final boolean isCaptureVideo = this.config.isCaptureVideo();
                int audioSource = this.config.audioSource;
                // Masks 12 and 16 are AudioFormat.CHANNEL_IN_STEREO and CHANNEL_IN_MONO, and
                // encoding 2 is ENCODING_PCM_16BIT; any channel count other than 2 is treated as
                // mono. The doubled platform minimum serves as recorder buffer size, AAC
                // max-input-size and the read size for every non-Opus format.
                int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, this.channelCount == 2 ? 12 : 16, 2) * 2;
                this.logger.error("=start audioSource=" + audioSource + " mSamplingRate=" + this.sampleRate + " mChannels=" + this.channelCount + " AudioFormat=" + af + " bufferSizeAudio=" + minBufferSize + " AudioMicGainFactor=" + this.micGainFactor);
                try {
                    // Builder path from API 23, also marked privacy sensitive from API 30. A
                    // construction exception is only logged, leaving audioRecord null, and setup
                    // continues without a recorder.
                    if (Build.VERSION.SDK_INT >= 23) {
                        AudioRecord.Builder builder = new AudioRecord.Builder().setAudioSource(audioSource).setAudioFormat(new AudioFormat.Builder().setSampleRate(this.sampleRate).setChannelMask(this.channelCount == 2 ? 12 : 16).setEncoding(2).build()).setBufferSizeInBytes(minBufferSize);
                        if (Build.VERSION.SDK_INT >= 30) {
                            builder.setPrivacySensitive(true);
                        }
                        this.audioRecord = builder.build();
                    } else {
                        this.audioRecord = new AudioRecord(audioSource, this.sampleRate, this.channelCount == 2 ? 12 : 16, 2, minBufferSize);
                    }
                } catch (Exception e) {
                    this.logger.debug("=start e=" + e);
                }
                if (this.audioRecord != null) {
                    int audioSessionId = this.audioRecord.getAudioSessionId();
                    if (this.wiredHeadsetOn) {
                        this.logger.debug("=start AudioEffect off, isWiredHeadsetOn()");
                    } else {
                        // Each effect binds to the recorder's session id and is created only above
                        // API 23 when the platform reports it available, each behind its own
                        // switch: videoEnabled for echo cancelling, previewEnabled for noise
                        // suppression, muxEnabled for gain control.
                        if (Build.VERSION.SDK_INT > 23 && AcousticEchoCanceler.isAvailable() && this.config.videoEnabled) {
                            this.echoCanceler = AcousticEchoCanceler.create(audioSessionId);
                            if (this.echoCanceler != null) {
                                this.echoCanceler.setEnabled(true);
                                this.logger.debug("=start AudioEffect AcousticEchoCanceler available enabled=" + this.echoCanceler.getEnabled() + " audioSessionId=" + audioSessionId);
                            }
                        }
                        if (this.echoCanceler == null) {
                            this.logger.warning("=start AudioEffect AcousticEchoCanceler not on, available=" + (Build.VERSION.SDK_INT > 23 && AcousticEchoCanceler.isAvailable()) + ", enabled=" + this.config.videoEnabled);
                        }
                        if (Build.VERSION.SDK_INT > 23 && NoiseSuppressor.isAvailable() && this.config.previewEnabled) {
                            this.noiseSuppressor = NoiseSuppressor.create(audioSessionId);
                            if (this.noiseSuppressor != null) {
                                this.noiseSuppressor.setEnabled(true);
                                this.logger.debug("=start AudioEffect NoiseSuppressor available enabled=" + this.noiseSuppressor.getEnabled() + " audioSessionId=" + audioSessionId);
                            }
                        }
                        if (this.noiseSuppressor == null) {
                            this.logger.warning("=start AudioEffect NoiseSuppressor not on, available=" + (Build.VERSION.SDK_INT > 23 && NoiseSuppressor.isAvailable()) + ", enabled=" + this.config.previewEnabled);
                        }
                        if (Build.VERSION.SDK_INT > 23 && AutomaticGainControl.isAvailable() && this.config.muxEnabled) {
                            this.gainControl = AutomaticGainControl.create(audioSessionId);
                            if (this.gainControl != null) {
                                this.gainControl.setEnabled(true);
                                this.logger.debug("=start AudioEffect AutomaticGainControl available enabled=" + this.gainControl.getEnabled() + " audioSessionId=" + audioSessionId);
                            }
                        }
                        if (this.gainControl == null) {
                            this.logger.warning("=start AudioEffect AutomaticGainControl not on, available=" + (Build.VERSION.SDK_INT > 23 && AutomaticGainControl.isAvailable()) + ", enabled=" + this.config.muxEnabled);
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 23 && this.config.audioSco) {
                        AudioDeviceInfo[] devices = this.audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                        int i = 0;
                        while (devices != null && i < devices.length) {
                            this.logger.error("deviceList type=" + devices[i].getType());
                            // 7 is a Bluetooth SCO input
                            if (7 == devices[i].getType()) {
                                this.logger.error("set setPreferredDevice=" + devices[i]);
                                // The preference is cleared before each set, so when several SCO
                                // inputs are listed the last one in the array wins.
                                this.audioRecord.setPreferredDevice(null);
                                this.audioRecord.setPreferredDevice(devices[i]);
                            }
                            i++;
                        }
                    }
                }
                // Non-AAC formats keep mediaCodec null, which is what the encoder loop and the
                // drain-thread launch test.
                this.mediaCodec = null;
                if (af.equals("audio/mp4a-latm")) {
                    try {
                        this.mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A reentrant call on the same monitor; since running is already true, it
                        // tears down the recorder and effects built above before -1 is returned.
                        this.release();
                        return -1;
                    }
                    MediaFormat mediaFormat = new MediaFormat();
                    mediaFormat.setString("mime", "audio/mp4a-latm");
                    mediaFormat.setInteger("bitrate", this.bitrate);
                    mediaFormat.setInteger("channel-count", this.channelCount);
                    mediaFormat.setInteger("sample-rate", this.sampleRate);
                    mediaFormat.setInteger("aac-profile", 2);
                    mediaFormat.setInteger("max-input-size", minBufferSize);
                    // Flag 1 is CONFIGURE_FLAG_ENCODE and aac-profile 2 selects AAC LC; the buffer
                    // arrays are fetched only after start(), as the array API requires.
                    this.mediaCodec.configure(mediaFormat, null, null, 1);
                    this.mediaCodec.start();
                    this.inputBuffers = this.mediaCodec.getInputBuffers();
                    this.outputBuffers = this.mediaCodec.getOutputBuffers();
                    this.bufferInfo = new MediaCodec.BufferInfo();
                }
                // Recording starts after the codec is configured and before the encoder thread
                // launches.
                if (this.audioRecord != null) {
                    this.audioRecord.startRecording();
                }
                // Opus reads 60 ms of 16-bit mono audio per frame
                final int sampleDuration = af.equals("audio/opus") ? (this.sampleRate / 100) * 12 : minBufferSize;
                this.encoderRunning = true;
                this.encoderThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String format = AudioEncoderCore.this.config.audioFormat;
                        AudioEncoderCore.this.logger.error("=>thread encoder bufferSize=" + sampleDuration + " aformat=" + format.toString());
                        // The buffers and arrays hold one read each, e.g. 5760 bytes for Opus at
                        // 48000 Hz. silenceBuffer is never written, so its zero fill from
                        // allocateDirect is the mute source. With AAC, readBuffer is replaced by
                        // each dequeued codec input buffer.
                        ByteBuffer readBuffer = ByteBuffer.allocateDirect(sampleDuration);
                        ByteBuffer encodedBuffer = ByteBuffer.allocateDirect(sampleDuration);
                        ByteBuffer silenceBuffer = ByteBuffer.allocateDirect(sampleDuration);
                        short[] samples = new short[sampleDuration / 2];
                        byte[] encoded = new byte[sampleDuration];
                        // The instance only marks that a G.711 format is in use; the encoding
                        // reads the static segmentEnds table.
                        DeviceModels deviceModels = (format.equals("audio/g711-alaw") || format.equals("audio/g711-mlaw")) ? new DeviceModels() : null;
                        long opusEncoder;
                        if (format.equals("audio/opus")) {
                            opusEncoder = OpusNative.EncoderCreate(AudioEncoderCore.this.sampleRate, AudioEncoderCore.this.inbandFec, AudioEncoderCore.this.dtxEnabled);
                            // Bitrate is clamped to 6000..510000 bps and loss to 0..100 before
                            // reaching the native encoder; complexity is set only inside 0..10, so
                            // -1 keeps the encoder's own setting. opusEncoder -1 marks every
                            // non-Opus format.
                            OpusNative.EncoderSetBitrate(opusEncoder, AudioEncoderCore.this.bitrate < 6000 ? 6000 : AudioEncoderCore.this.bitrate > 510000 ? 510000 : AudioEncoderCore.this.bitrate);
                            int lossPerc = AudioEncoderCore.this.packetLossPerc < 0 ? 0 : AudioEncoderCore.this.packetLossPerc > 100 ? 100 : AudioEncoderCore.this.packetLossPerc;
                            OpusNative.EncoderSetPacketLossPerc(opusEncoder, lossPerc);
                            if (AudioEncoderCore.this.complexity >= 0 && AudioEncoderCore.this.complexity <= 10) {
                                OpusNative.EncoderSetComplexity(opusEncoder, AudioEncoderCore.this.complexity);
                            }
                        } else {
                            opusEncoder = -1L;
                        }
                        boolean isALaw = format.equals("audio/g711-alaw");
                        boolean streamingEnabled = AudioEncoderCore.this.config.streaming;
                        int height = AudioEncoderCore.this.config.getHeight();
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                        try {
                            int inputIndex = -1;
                            long lastPts = 0;
                            long lastRealtime = 0;
                            int read = 0;
                            // The loop ends on interrupt or when release() clears running; an
                            // InterruptedException from the 10 ms sleep below leaves it through
                            // the outer catch.
                            while (!Thread.interrupted() && AudioEncoderCore.this.running) {
                                // For AAC, a codec input buffer is held across passes until a read
                                // is queued into it, so a failed read reuses the same buffer. The
                                // dequeue waits up to 10 ms, then the thread sleeps 10 ms before
                                // retrying.
                                if (AudioEncoderCore.this.mediaCodec != null && inputIndex < 0) {
                                    inputIndex = AudioEncoderCore.this.mediaCodec.dequeueInputBuffer(10000);
                                    if (inputIndex < 0) {
                                        Thread.sleep(10);
                                        continue;
                                    }
                                    ((Buffer) AudioEncoderCore.this.inputBuffers[inputIndex]).clear();
                                    readBuffer = AudioEncoderCore.this.inputBuffers[inputIndex];
                                }
                                if (AudioEncoderCore.this.audioRecord != null) {
                                    read = AudioEncoderCore.this.audioRecord.read(readBuffer, sampleDuration);
                                }
                                // -3 and -2 are AudioRecord.ERROR_INVALID_OPERATION and
                                // ERROR_BAD_VALUE; such a pass yields no frame and leaves lastPts
                                // and lastRealtime unchanged.
                                if (read == -3 || read == -2) {
                                    AudioEncoderCore.this.logger.info("An error occured with the AudioRecord API ! ret=" + read);
                                } else {
                                    // Mute overwrites the first read bytes of readBuffer with
                                    // zeros but keeps timing and encoding, so silent frames are
                                    // still sent.
                                    if (AudioEncoderCore.this.config.audioMute) {
                                        ((Buffer) silenceBuffer).rewind();
                                        ((Buffer) silenceBuffer).limit(read);
                                        ((Buffer) readBuffer).rewind();
                                        readBuffer.put(silenceBuffer);
                                    }
                                    // Both clocks are in microseconds: nanoTime divided by 1000,
                                    // elapsedRealtime milliseconds times 1000.
                                    long pts = System.nanoTime() / 1000;
                                    long realtime = SystemClock.elapsedRealtime() * 1000;
                                    // the previous timestamp is ahead of the clock; continue from the elapsed realtime instead
                                    if (lastPts >= pts + 60000) {
                                        // Example: lastPts 5,000,000, clock pts 4,900,000 and 20
                                        // ms of realtime since the last frame; 5,000,000 ≥
                                        // 4,960,000, so pts becomes 5,020,000.
                                        pts = (realtime - lastRealtime) + lastPts;
                                        AudioEncoderCore.this.logger.info("audio last_apts=" + lastPts + " apts=" + pts);
                                    }
                                    // Opus frames advance by a fixed 60 ms unless they drift too far from the clock
                                    if (opusEncoder != -1 && lastPts != 0) {
                                        // Example: lastPts 1,000,000 and clock pts 1,058,000 give
                                        // 1,060,000, kept since the gap is 2,000 µs; a clock of
                                        // 1,130,000 gives a gap of 70,000, so lastPts jumps to
                                        // 1,130,000. The first frame (lastPts 0) and every
                                        // non-Opus frame take pts directly.
                                        lastPts += 60000;
                                        if (Math.abs(pts - lastPts) >= 60000) {
                                            lastPts = pts;
                                        }
                                    } else {
                                        lastPts = pts;
                                    }
                                    if (AudioEncoderCore.this.mediaCodec != null) {
                                        // The codec owns the buffer once queued, so inputIndex is
                                        // cleared to force a fresh dequeue; encoded AAC appears on
                                        // the drain thread, not here.
                                        AudioEncoderCore.this.mediaCodec.queueInputBuffer(inputIndex, 0, read, lastPts, 0);
                                        inputIndex = -1;
                                        lastRealtime = realtime;
                                        continue;
                                    }
                                    ((Buffer) readBuffer).rewind();
                                    ((Buffer) encodedBuffer).rewind();
                                    int encodedSize;
                                    if (opusEncoder != -1) {
                                        // The whole samples array, one read long, is taken
                                        // little-endian from position 0; this also leaves
                                        // readBuffer in little-endian order.
                                        readBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
                                        int sampleCount = read / 2;
                                        if (AudioEncoderCore.this.micGainFactor != 1.0f) {
                                            float floatValue = AudioEncoderCore.this.micGainFactor;
                                            // Gain is fixed point with 8 fractional bits: a factor
                                            // of exactly 2.0 becomes 2×4×256 = 2048 (×8), while
                                            // any other factor f becomes f×2×256, so 1.5 gives 768
                                            // (×3).
                                            int gain = (int) ((floatValue == 2.0f ? AudioEncoderCore.this.micGainFactor * 4.0f : AudioEncoderCore.this.micGainFactor * 2.0f) * 256.0f);
                                            for (int i6 = 0; i6 < sampleCount; i6++) {
                                                // Adding 128 before the shift rounds: sample 1000 at
                                                // gain 768 gives (768000+128)>>8 = 3000. Results are
                                                // clamped to 16 bits, so 20000 at ×3 saturates at
                                                // 32767.
                                                int i7 = ((samples[i6] * gain) + 128) >> 8;
                                                if (i7 > 32767) {
                                                    i7 = 32767;
                                                } else if (i7 < -32768) {
                                                    i7 = -32768;
                                                }
                                                samples[i6] = (short) i7;
                                            }
                                        }
                                        // Encodes read/2 samples with one read's byte size as the
                                        // output limit, then copies the returned byte count into
                                        // encodedBuffer.
                                        encodedSize = OpusNative.Encode(opusEncoder, samples, read / 2, encoded, sampleDuration);
                                        encodedBuffer.put(encoded, 0, encodedSize);
                                    } else if (deviceModels != null) {
                                        // G.711 A-law / mu-law encoding of 16-bit little-endian samples
                                        for (int n = 0; n < read / 2; n++) {
                                            // Each sample is built from two bytes, low byte first,
                                            // and sign-extended through the short cast; every
                                            // input pair yields one output byte.
                                            byte low = readBuffer.get();
                                            int mask = 255;
                                            int sample = (short) (low & 0xff | readBuffer.get() << 8);
                                            int encodedByte;
                                            // A-law: masks 213 and 85 differ only in bit 0x80,
                                            // which carries the sign; negative samples become
                                            // -sample-1, so -1 maps to magnitude 0 and -32768 to
                                            // 32767.
                                            if (isALaw) {
                                                if (sample >= 0) {
                                                    mask = 213;
                                                } else {
                                                    mask = 85;
                                                    sample = -sample - 1;
                                                }
                                                int segment = 0;
                                                // segment ends as the first index whose segmentEnds
                                                // entry is at least the magnitude; a magnitude above
                                                // all eight entries is coded as mask^0x7f.
                                                while (segment < 8 && sample > DeviceModels.segmentEnds[segment]) {
                                                    segment++;
                                                }
                                                if (segment < 8) {
                                                    // The low 4 bits are the magnitude shifted by 4 in
                                                    // the first two segments and by segment+3 after
                                                    // that, ORed with the segment in bits 4 to 6, then
                                                    // XORed with the mask.
                                                    int shift = segment < 2 ? 4 : segment + 3;
                                                    encodedByte = (byte) ((segment << 4) | (sample >> shift) & 0xf) ^ mask;
                                                } else {
                                                    encodedByte = mask ^ 0x7f;
                                                }
                                            } else {
                                                // mu-law: the magnitude gets a bias of 132 before
                                                // the same segment search, and the shift is
                                                // segment+3 in every segment; negative samples use
                                                // mask 127, positive ones keep 255, again differing
                                                // only in 0x80.
                                                int biased;
                                                if (sample < 0) {
                                                    biased = 132 - sample;
                                                    mask = 127;
                                                } else {
                                                    biased = sample + 132;
                                                }
                                                int segment = 0;
                                                while (segment < 8 && biased > DeviceModels.segmentEnds[segment]) {
                                                    segment++;
                                                }
                                                if (segment < 8) {
                                                    encodedByte = (byte) ((segment << 4) | (biased >> (segment + 3)) & 0xf) ^ mask;
                                                } else {
                                                    encodedByte = mask ^ 0x7f;
                                                }
                                            }
                                            encodedBuffer.put((byte) encodedByte);
                                        }
                                        // Two input bytes give one output byte, so a read of 640
                                        // bytes gives 320 coded bytes.
                                        encodedSize = read / 2;
                                    } else {
                                        // Raw PCM is copied unchanged and reported with the read
                                        // length.
                                        encodedBuffer.put(readBuffer);
                                        encodedSize = read;
                                    }
                                    ((Buffer) encodedBuffer).rewind();
                                    // Flag 1 is MediaCodec.BUFFER_FLAG_KEY_FRAME, set on every
                                    // frame. When streaming is off or there is no sink, the frame
                                    // is not delivered and only onDone() is signalled, once per
                                    // frame.
                                    if (streamingEnabled && AudioEncoderCore.this.frameSink != null) {
                                        bufferInfo.set(encodedBuffer.arrayOffset(), encodedSize, lastPts, 1);
                                        AudioEncoderCore.this.frameSink.onEncodedBuffer(1, height, encodedBuffer, bufferInfo);
                                    } else {
                                        AudioEncoderCore.this.callback.onDone();
                                    }
                                    lastRealtime = realtime;
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The native encoder is freed before encoderRunning is cleared, so
                        // release() does not return while it is still alive.
                        if (opusEncoder != -1) {
                            OpusNative.EncoderDestroy(opusEncoder);
                        }
                        AudioEncoderCore.this.encoderRunning = false;
                        AudioEncoderCore.this.logger.error("<=thread encoder");
                    }
                });
                this.encoderThread.start();
                // The drain thread exists only for AAC; isCaptureVideo, read once in start(),
                // fixes its output route for the whole run.
                if (this.mediaCodec != null) {
                    this.muxerRunning = true;
                    this.muxerThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AudioEncoderCore.this.logger.error("=>thread audio enc muxer");
                            // -1 means no output buffer has been seen yet.
                            long lastPts = -1;
                            try {
                                while (!Thread.interrupted() && AudioEncoderCore.this.running) {
                                    // Waits up to 100 ms for output; the result and its buffer go
                                    // into the shared outputIndex and outputBuffer fields.
                                    AudioEncoderCore.this.outputIndex = AudioEncoderCore.this.mediaCodec.dequeueOutputBuffer(AudioEncoderCore.this.bufferInfo, 100000);
                                    if (AudioEncoderCore.this.outputIndex >= 0) {
                                        AudioEncoderCore.this.outputBuffer = AudioEncoderCore.this.outputBuffers[AudioEncoderCore.this.outputIndex];
                                        ((Buffer) AudioEncoderCore.this.outputBuffer).position(0);
                                        if (lastPts == -1) {
                                            lastPts = AudioEncoderCore.this.bufferInfo.presentationTimeUs;
                                        }
                                        // keep output timestamps strictly increasing
                                        if (AudioEncoderCore.this.bufferInfo.presentationTimeUs <= 1000 + lastPts) {
                                            // A timestamp no more than 1 ms past the previous one
                                            // moves to 10 ms past it. The first buffer is compared
                                            // with itself and is always shifted: pts 500,000 goes
                                            // out as 510,000, and a next buffer at 510,500 becomes
                                            // 520,000.
                                            AudioEncoderCore.this.bufferInfo.presentationTimeUs = lastPts + 10000;
                                        }
                                        lastPts = AudioEncoderCore.this.bufferInfo.presentationTimeUs;
                                        // Audio-only capture sends each buffer, codec config
                                        // buffers included, to the main sink with position and
                                        // limit trimmed to the valid bytes.
                                        if (!isCaptureVideo) {
                                            ((Buffer) AudioEncoderCore.this.outputBuffer).position(AudioEncoderCore.this.bufferInfo.offset);
                                            ((Buffer) AudioEncoderCore.this.outputBuffer).limit(AudioEncoderCore.this.bufferInfo.offset + AudioEncoderCore.this.bufferInfo.size);
                                            if (AudioEncoderCore.this.frameSink != null) {
                                                FrameSink sink = AudioEncoderCore.this.frameSink;
                                                int height = AudioEncoderCore.this.config.getHeight();
                                                ByteBuffer byteBuffer = AudioEncoderCore.this.outputBuffer;
                                                MediaCodec.BufferInfo bufferInfo = AudioEncoderCore.this.bufferInfo;
                                                sink.onEncodedBuffer(1, height, byteBuffer, bufferInfo);
                                            }
                                        } else {
                                            // With video, each track's sink receives the same
                                            // buffer in turn, with position and limit reset for
                                            // each track, so every sink starts from the full
                                            // range. Flag 2 is BUFFER_FLAG_CODEC_CONFIG.
                                            for (VideoEncoderCore track : AudioEncoderCore.this.outputTracks) {
                                                ByteBuffer byteBuffer = AudioEncoderCore.this.outputBuffer;
                                                MediaCodec.BufferInfo bufferInfo = AudioEncoderCore.this.bufferInfo;
                                                // skip codec config buffers
                                                if ((bufferInfo.flags & 2) != 0) {
                                                    continue;
                                                }
                                                ((Buffer) byteBuffer).position(bufferInfo.offset);
                                                ((Buffer) byteBuffer).limit(bufferInfo.offset + bufferInfo.size);
                                                FrameSink trackSink = track.frameCallback;
                                                if (trackSink != null) {
                                                    // The id passed to a track sink is the track's
                                                    // width, plus one for a secondary track.
                                                    int trackId = track.width + (track.isSecondary ? 1 : 0);
                                                    trackSink.onEncodedBuffer(1, trackId, byteBuffer, bufferInfo);
                                                }
                                            }
                                        }
                                        // The buffer goes back to the codec only after all sink
                                        // calls return, so sinks must copy anything they keep.
                                        AudioEncoderCore.this.mediaCodec.releaseOutputBuffer(AudioEncoderCore.this.outputIndex, false);
                                    } else if (AudioEncoderCore.this.outputIndex == -3) {
                                        // -3 is INFO_OUTPUT_BUFFERS_CHANGED; the cached array is
                                        // refreshed so later indexes point to valid buffers. -2 is
                                        // INFO_OUTPUT_FORMAT_CHANGED; the format is only stored
                                        // and logged.
                                        AudioEncoderCore.this.outputBuffers = AudioEncoderCore.this.mediaCodec.getOutputBuffers();
                                    } else if (AudioEncoderCore.this.outputIndex == -2) {
                                        AudioEncoderCore.this.outputFormat = AudioEncoderCore.this.mediaCodec.getOutputFormat();
                                        AudioEncoderCore.this.logger.debug("audio enc. format=" + AudioEncoderCore.this.outputFormat.toString());
                                    } else if (AudioEncoderCore.this.outputIndex == -1) {
                                        // -1 is INFO_TRY_AGAIN_LATER. Interrupts during these
                                        // sleeps are caught and cleared, so the loop ends once
                                        // running turns false.
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        AudioEncoderCore.this.logger.info("Message: " + AudioEncoderCore.this.outputIndex);
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            // Cleared last, after any RuntimeException from the codec has been
                            // printed, so release() can go on.
                            AudioEncoderCore.this.muxerRunning = false;
                            AudioEncoderCore.this.logger.error("<=thread audio enc muxer");
                        }
                    });
                    this.muxerThread.start();
                }
                this.logger.error("<=start");
                return 0;
            }
            this.logger.info("<=start err. AudioFormat not supported. af=" + af);
            return -1;
        }
        this.logger.error("<=start err. mCallback == null");
        return -1;
    }
}
