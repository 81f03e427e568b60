/*
 * Decodes queued H.264 frames with MediaCodec onto an output surface, reads the drawn RGBA pixels
 * back at a smaller size and a thinned frame rate, and hands each read-back frame to a listener on
 * a second thread. start11 creates both queues, resets the counters and starts the transcode
 * thread (run) and the EncodeWorker thread; producers then add FrameBuffer objects to inputQueue.
 * setCodecConfig must supply the sps/pps before the first keyframe arrives, because init_decode_
 * configures the decoder from it. run feeds frames through decode_in and drains through
 * decode_out, which matches decoder output to input entries by pts and fills outputQueue, which
 * EncodeWorker empties. Both threads share pendingBuffers and the static decodeBuffers ring, and
 * stop waits for each thread's exit flag before it releases the decoder.
 */
package streaming;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;

import com.norvivex.libcapture.CaptureConfig;

import dt.FrameBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoTranscoder implements Runnable {
	/**
	 * Static, so every instance writes to the same log tag.
	 */
	public static DebugLog logger = new DebugLog("TranscodeVideo", 2);
	/**
	 * Built lazily inside decode_out, sized to the output frame, and reused across instances.
	 */
	public static ByteBuffer[] decodeBuffers = null;
	/**
	 * Filled by init_decode_ from getInputBuffers and indexed by the slot numbers that
	 * dequeueInputBuffer returns.
	 */
	public ByteBuffer[] inputBuffers;
	public Thread transcodeThread;
	public boolean running = false;
	/**
	 * Set to 1 as run exits; stop polls it from another thread, which is why it is volatile.
	 */
	public volatile int finished = 0;
	public b.EncoderSurface outputSurface = null;
	/**
	 * Read-back frames waiting for EncodeWorker; run pauses feeding the decoder while this holds
	 * 25 or more entries.
	 */
	public CopyOnWriteArrayList<FrameBuffer> outputQueue;
	public int widthIn = 1280;
	public int heightIn = 720;
	public int widthOut = 256;
	public int heightOut = 144;
	/**
	 * Target output rate; the pts step is 1000 / fpsOut, e.g. 2.0 gives 500, and a value of 0 or
	 * less turns thinning off.
	 */
	public double fpsOut = 2.0D;
	/**
	 * Anchor pts of the current thinning run; it moves only on a reset in decode_out.
	 */
	public long ptsBase = 0L;
	/**
	 * Pts given to the last kept frame; kept frames are retimed to advance by exactly one step
	 * from here.
	 */
	public long ptsNext = 0L;
	/**
	 * Previous decoded pts, used only to log gaps and backward jumps.
	 */
	public long lastPts = 0L;
	public String formatOut;
	/**
	 * Stays null until start11; the producer and both internal threads share it.
	 */
	public CopyOnWriteArrayList<FrameBuffer> inputQueue = null;
	public MediaCodec codec = null;
	public MediaFormat outputFormat = null;
	public CaptureConfig captureConfig;
	public StreamListener listener;
	/**
	 * Copy of the sps/pps from setCodecConfig; init_decode_ rewinds it, so it must be set before
	 * the first keyframe.
	 */
	public ByteBuffer csdBuffer = null;
	/**
	 * Toggled in decode_out each time a frame skips read-back; while it is set, even-indexed
	 * non-key frames are not read back.
	 */
	public boolean inputThrottled = false;
	/**
	 * Ring slots handed out and not yet consumed. decode_out adds one per slot taken;
	 * EncodeWorker, or decode_out on a skipped read-back, takes one off.
	 */
	public int pendingBuffers = 0;
	/**
	 * Next ring slot to hand out, wrapping at 30.
	 */
	public int bufferIndex = 0;
	public EncodeWorker encodeTask = null;
	public Thread encodeThread = null;
	/**
	 * Set to 1 when EncodeWorker's loop ends; stop waits on it.
	 */
	public int encodeDone = 0;

    /**
     * Copies sizes, rate and format from the config. The input width is read from getHeight and
     * the input height from getWidth.
     */
    public VideoTranscoder(CaptureConfig castConfig, StreamListener listener) {
		captureConfig = castConfig;
		this.listener = listener;
		// These two values become the decoder's configured input size in init_decode_.
		widthIn = captureConfig.getHeight();
		heightIn = captureConfig.getWidth();
		widthOut = captureConfig.transWidth;
		heightOut = captureConfig.transHeight;
		fpsOut = captureConfig.transFps;
		formatOut = captureConfig.transFormat;
		logger.debug("=Transcode video mWidthIn=" + widthIn + " mHeightIn=" + heightIn + " mWidthOut=" + widthOut + " mHeightOut=" + heightOut + " mFpsOut=" + fpsOut + " mFormatOut=" + formatOut);
	}

	public int decoded_num = 0;
	public boolean decoder_run = true;

    /**
     * Waits up to 1000 µs for a free decoder input slot and copies the whole frame into it. It
     * returns the slot index, or -1 when none was free, and run then steps back to retry the same
     * frame.
     */
    public final int decode_in(FrameBuffer vf) {
        // feed one input buffer to the decoder
        int inputBufIndex = codec.dequeueInputBuffer(1000);
        if (inputBufIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
            inputBuffer.clear();
            // Rewinding sends the full frame even if its buffer was read before.
            vf.buffer.rewind();
            int sampleSize = vf.buffer.remaining();
            inputBuffer.put(vf.buffer);
            int flags = 0;
            // Flag value 2 on a FrameBuffer marks the last frame, which becomes the codec's
            // end-of-stream flag.
            if ((vf.flags & 2) > 0) {
                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
            }
            codec.queueInputBuffer(inputBufIndex, 0, sampleSize, vf.pts, flags);
            // Flag value 1 marks the frame as queued, so run skips it. It stays in inputQueue
            // until decode_out matches its pts.
            vf.flags |= 1;
            return inputBufIndex;
        }
        return -1;
    }

    /**
     * Drains the decoder: renders a decoded frame onto the encoder surface, reads the pixels back
     * and queues them for the encode thread.
     *
     * @return output index of the handled frame, or the last decoder status code
     */
    public final int decode_out() {
        // -100 tells run that no decoder exists yet.
        if (codec == null) {
            return -100;
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Starting at 0 makes the loop run once. All status codes are negative, so the loop ends
        // after any of them, and a real output index always returns from inside; each call handles
        // at most one dequeue.
        int outIndex = 0;
        int ret = -4;
        while (outIndex >= 0) {
            outIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                logger.verbose("New format " + codec.getOutputFormat());
                outputFormat = codec.getOutputFormat();
                ret = MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                ret = MediaCodec.INFO_TRY_AGAIN_LATER;
                break;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                logger.verbose("INFO_OUTPUT_BUFFERS_CHANGED");
                ret = MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED;
                codec.getOutputBuffers();
            } else {
                // Frame decoded ok
                try {
                    outputFormat = codec.getOutputFormat();
                    // Rendering with true sends the decoded picture to the surface the decoder was
                    // configured with, not into a byte buffer.
                    codec.releaseOutputBuffer(outIndex, true);
                } catch (IllegalStateException ex) {
                    logger.info("=decode_release_frames IllegalStateException e=" + ex);
                    ex.printStackTrace();
                    return MediaCodec.INFO_TRY_AGAIN_LATER;
                }
                FrameBuffer vf = null;
                // The iterator walks a snapshot of the copy-on-write list, so removing entries
                // during the walk does not disturb it. Entries with a smaller pts than the decoded
                // one are discarded as passed.
                Iterator<FrameBuffer> vfi = inputQueue.iterator();
                while (vfi.hasNext()) {
                    FrameBuffer candidate = vfi.next();
                    if (candidate.pts == bufferInfo.presentationTimeUs) {
                        vf = candidate;
                        break;
                    } else if (candidate.pts < bufferInfo.presentationTimeUs) {
                        inputQueue.remove(candidate);
                    }
                }
                // The output slot was already released; returning its non-negative index still
                // counts as progress in run.
                if (vf == null) {
                    // frame not found
                    return outIndex;
                }
                boolean drop = false;
                if (fpsOut > 0.0D) {
                    // Pts step per output frame, e.g. fpsOut 2.0 gives 500.
                    long pts_inc = (long) (1000.0d / fpsOut);
                    if (lastPts != 0L && vf.pts - lastPts > pts_inc) {
                        logger.debug("duration encode_frame stat pts jerk=" + (vf.pts - lastPts));
                    }
                    if (lastPts > vf.pts) {
                        logger.info("duration encode_frame error pts=-" + (lastPts - vf.pts));
                    }
                    lastPts = vf.pts;
                    // Re-anchors when no anchor exists, when 10000 or more pts have passed since
                    // the anchor, or when the frame is over three steps past ptsNext. On re-anchor
                    // the frame keeps its pts only if ptsNext is not ahead of it; otherwise it is
                    // dropped.
                    if (ptsBase == 0L || ((vf.pts - ptsBase) > 10000L) || ((vf.pts - ptsNext) > 3L * pts_inc)) {
                        ptsBase = vf.pts;
                        if (ptsNext == 0L || ptsNext <= ptsBase) {
                            ptsNext = ptsBase;
                            logger.debug("duration encode_frame reset prev=" + ptsNext + " pts=" + vf.pts + " pts_for_fps=" + ptsBase);
                        } else {
                            drop = true;
                        }
                    } else {
                        // Worked case, step 500, ptsNext 1000: pts 1100 gives 1600 > 1000, so it
                        // is kept and retimed to 1500. Then pts 1200 gives 1700 > 1500, so it
                        // becomes 2000, and pts 1300 gives 1800 <= 2000, so it is dropped.
                        if (((vf.pts + pts_inc) <= ptsNext)) {
                            drop = true;
                        }
                        if (!drop) {
                            vf.pts = ptsNext = ptsNext + pts_inc;
                        }
                    }
                }
                // Non-key frames are drawn only while the input backlog is 200 or less; keyframes
                // are always drawn unless thinned.
                if (!drop && (vf.keyFrame || inputQueue.size() <= 200)) {
                    // draw the decoded frame onto the encoder surface
                    boolean frameAvailable;
                    try {
                        // drawFrame runs whether or not awaitFrame reported a frame.
                        frameAvailable = outputSurface.awaitFrame();
                        outputSurface.drawFrame();
                    } catch (RuntimeException ex) {
                        logger.info("RuntimeException e=" + ex);
                        return MediaCodec.INFO_TRY_AGAIN_LATER;
                    }
                    // Two calls in a row with no frame tear the decoder down; run rebuilds it at
                    // the next keyframe.
                    if (!frameAvailable && !decoder_run) {
                        decode_term();
                        return ret;
                    }
                    decoder_run = frameAvailable;
                    ByteBuffer enc_buf = null;
                    if (!drop) {
                        int _alloc_dec = 30;
                        // The ring is static, so every instance shares it, and it is allocated
                        // again when an instance needs larger slots. Each slot holds one RGBA frame,
                        // e.g. 256 x 144 x 4 = 147456 bytes.
                        if (decodeBuffers == null || decodeBuffers[0].capacity() < widthOut * heightOut * 4) {
                            logger.debug("=_alloc_dec() ...");
                            decodeBuffers = new ByteBuffer[_alloc_dec];
                            for (int i = 0; i < _alloc_dec; i++) {
                                decodeBuffers[i] = ByteBuffer
                                        .allocateDirect(widthOut * heightOut * 4);
                            }
                            logger.debug("=_alloc_dec() " + _alloc_dec);
                        }
                        // take the next read-back buffer from the shared ring
                        if (pendingBuffers < _alloc_dec) {
                            enc_buf = decodeBuffers[bufferIndex];
                            enc_buf.rewind();
                            bufferIndex = (bufferIndex + 1) % _alloc_dec;
                            // The encode worker frees slots at the same time, so the count
                            // changes only under the transcoder's lock.
                            synchronized (this) { pendingBuffers++; }
                            // Warns once more than 25 slots (30 × 5 / 6) are outstanding.
                            if (pendingBuffers > ((_alloc_dec * 5) / 6)) {
                                logger.error("<=_alloc_dec() h=" + pendingBuffers + " t=" + bufferIndex);
                            }
                        } else {
                            logger.info("=_alloc_dec() >= " + _alloc_dec + " c=" + pendingBuffers + " t=" + bufferIndex);
                            enc_buf = null;
                        }
                    }
                    // under load only odd non-key frames are read back
                    if (enc_buf != null && (vf.keyFrame || vf.frameIndex % 2 != 0 || !inputThrottled && inputQueue.size() <= 200)) {
                        GLES20.glReadPixels(0, 0, widthOut, heightOut, GLES20.GL_RGBA,
                                GLES20.GL_UNSIGNED_BYTE, enc_buf);
                        // The new frame wraps the ring slot itself; the pixels are not copied.
                        FrameBuffer encodeVf = new FrameBuffer();
                        encodeVf.buffer = enc_buf;
                        encodeVf.pts = vf.pts;
                        encodeVf.keyFrame = vf.keyFrame;
                        encodeVf.frameIndex = vf.frameIndex;
                        decoded_num++;
                        outputQueue.add(encodeVf);
                        // On end of stream the output frame carries flag 2, and all remaining
                        // input is dropped.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
                            encodeVf.flags |= 2;
                            inputQueue.clear();
                        } else {
                            inputQueue.remove(vf);
                        }
                        // The color format is logged only for every 30th frame, e.g. frames 30, 60
                        // and 90.
                        if (decoded_num % 30 == 0) {
                            logger.error("outIndex=" + outIndex + " OK decoded_num="
                                    + decoded_num + " outFormat=" + outputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                        }
                        decoded_frames++;
                        return outIndex;
                    }
                    if (!drop) {
                        // throttle input
                        if (inputThrottled && inputQueue.size() < 100) {
                            inputThrottled = false;
                        } else {
                            inputThrottled = true;
                        }
                    }
                    inputQueue.remove(vf);
                    decoded_num++;
                    decoded_frames++;
                    // Gives back the slot counted for this frame, since nothing will consume it.
                    // bufferIndex is not moved back, so the ring just advances.
                    if (enc_buf != null && pendingBuffers > 0) {
                        synchronized (this) { pendingBuffers--; }
                    }
                    return outIndex;
                } else {
                    // Frames thinned out, or non-key frames over the 200 backlog, are discarded
                    // after the surface release.
                    inputQueue.remove(vf);
                    return outIndex;
                }
            }
        }
        return ret;
    }

    /**
     * release decoder variables ...
     */
    public final void decode_term() {
        logger.debug("=>decode_term");
        if (codec != null) {
            try {
                // stop can throw IllegalStateException when the codec is in the wrong state;
                // catching it lets release still run.
                codec.stop();
            } catch (IllegalStateException ex) {
                logger.warning("=stop. IllegalStateException e=" + ex);
            }
            codec.release();
        }
        // Cleared even when stop throws, so the run loop builds a fresh decoder at the next
        // keyframe.
        codec = null;
        // Releasing the surface as well makes init_decode_ build a new one with the current output
        // size.
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
        logger.debug("<=decode_term");
    }

    /**
     * Hands a read-back frame to the stream listener.
     *
     * @param vf Video frame RGBA
     */
    public final void encodeFrame(FrameBuffer vf) {
        // Does nothing while no listener is set, and then encoded_ok does not grow.
        if (this.listener == null) return;
        vf.buffer.rewind();
        vf.buffer.remaining();
        // The listener is called with no arguments; the pixels stay in the ring slot.
        this.listener.onDone();
        encoded_ok++;
    }

    /**
     * Consumer thread for outputQueue. It passes frames to encodeFrame in order and frees their
     * ring slots.
     */
    public final class EncodeWorker implements Runnable {
        @Override
        public final void run() {
            logger.verbose("=>EncodeThread run()");
            boolean first = false;

            try {
                // Runs until stop clears running or the thread is interrupted.
                while (!Thread.interrupted()) {
                    if (!running) {
                        break;
                    }
                    while (outputQueue.size() > 0) {
                        // Reads the head entry and removes it only after encodeFrame returns, so
                        // run still counts it against the limit of 25 meanwhile.
                        FrameBuffer vf = outputQueue.get(0);
                        if (vf == null) {
                            Thread.sleep(10);
                            logger.info("buffers enc vf == null!!!");
                            break;
                        }
                        if (!first) {
                            // The first frame this worker hands over is always marked as a
                            // keyframe.
                            if (!vf.keyFrame) vf.keyFrame = true;
                            first = true;
                        }
                        VideoTranscoder.this.encodeFrame(vf);
                        outputQueue.remove(0);
                        // Frees the slot under the same lock that decode_out takes when it claims
                        // one.
                        synchronized (VideoTranscoder.this) { if (pendingBuffers > 0) pendingBuffers--; }
                    }
                    // Polls every 5 ms once the queue is empty.
                    Thread.sleep(5);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                String errorMessage = e.getMessage() != null ? e.getMessage() : "unknown error";
                logger.info("ArrayIndexOutOfBoundsException: " + errorMessage);
                e.printStackTrace();
            } catch (InterruptedException ex) {
                // interrupted by stop()
            }

            // Set after either catch as well, so stop's wait can end.
            encodeDone = 1;
            logger.verbose("<=EncodeThread run()");
        }

    }

    /**
     * Statistics counters, reset by start11 and logged once a second by run.
     */
    public int decoded_frames = 0;
    public int encoded_ok = 0;
    /**
     * Time of the last statistics log, in milliseconds.
     */
    public long stat = 0;

    /**
     * main path transcode video
     */
    @Override
    public final void run() {
        logger.error("=>run");
        // frameindex is used only in log messages; tryinterval counts consecutive try-again
        // results from the decoder.
        int frameindex = 0;
        int tryinterval = 0;
        // decodeDone is 1 while a whole GOP is being dropped to cut the backlog.
        int decodeDone = 0;
        // checkStop is set once an already-queued end-of-stream frame is seen, so the wrap-around
        // step keeps draining the decoder.
        boolean checkStop = false;
        try {
            while (!Thread.interrupted()) {
                boolean isQueueEmpty = false;
                if (!running) break;
                checkStop = false;
                int index = 0;
                try {
                    // index walks inputQueue from the head. Frames already queued to the decoder
                    // stay in the list until decode_out matches them, so the walk passes over
                    // them.
                    while (running && inputQueue.size() > 0) {
                        if ((System.currentTimeMillis() - stat) > 1000L) {
                            stat = System.currentTimeMillis();
                            if (inputQueue.size() > 100 || outputQueue.size() > 100) {
                                logger.info("stat TR buffers b_in=" + inputQueue.size() + " cnt_out=" + outputQueue.size());
                            }
                            logger.debug("stat TR dec=" + decoded_frames + " enc=" + encoded_ok + " dec_num=" + decoded_num + " b_in=" + inputQueue.size() + " b_out=" + outputQueue.size());
                        }
                        // Past the end the walk restarts at 0. With end of stream pending, each
                        // try-again adds to tryinterval; after 100 of them (about 5 s at 50 ms
                        // each), the input is cleared and the decoder flushed.
                        if (index < 0 || index >= inputQueue.size()) {
                            // retry read
                            if (checkStop && MediaCodec.INFO_TRY_AGAIN_LATER == VideoTranscoder.this.decode_out()) {
                                // retry read decoder buffers
                                tryinterval++;
                                if (tryinterval > 100) {
                                    logger.info("cannot decode 1 frame SKIP frame_num=" + frameindex + " attempts=" + tryinterval);
                                    frameindex++;
                                    inputQueue.clear();
                                    if (codec != null) {
                                        codec.flush();
                                    }
                                    tryinterval = 0;
                                }
                                // slowdown when error
                                Thread.sleep(50);
                                index = 0;
                                continue;
                            } else {
                                Thread.sleep(10);
                            }
                            index = 0;
                        }
                        // Backpressure: the decoder is not fed while 25 or more read-back frames
                        // wait for EncodeWorker.
                        if (outputQueue.size() >= 25) {
                            Thread.sleep(10);
                            if (!isQueueEmpty) {
                                logger.info("stat TR buffers is_wait_enc b_in=" + inputQueue.size() + " cnt_out=" + outputQueue.size());
                            }
                            isQueueEmpty = true;
                            continue;
                        }
                        FrameBuffer vf = inputQueue.get(index);
                        index++;

                        // Skips frames already handed to the decoder; seeing the end-of-stream
                        // flag on one of them arms checkStop.
                        if (vf == null || (vf.flags & 1) > 0) {
                            Thread.sleep(1);
                            if ((vf.flags & 2) > 0) checkStop = true;
                            isQueueEmpty = false;
                            continue;
                        }
                        // create decoder
                        if (codec == null) {
                            // The decoder is created only at a keyframe. Frames arriving while no
                            // decoder exists are discarded.
                            if (vf.keyFrame) {
                                VideoTranscoder.this.init_decode_(vf);
                            }
                            if (codec == null) {
                                // Removing at the stepped-back index lets the next frame slide
                                // into the same position.
                                index--;
                                inputQueue.remove(index);
                                checkStop = false;
                                isQueueEmpty = false;
                                continue;
                            }
                        }
                        // drop frames when the input queue overflows
                        if (decodeDone != 0 || inputQueue.size() > 500) {
                            if (vf.keyFrame && decodeDone != 1) {
                                decodeDone = 1;
                            } else if (vf.keyFrame && inputQueue.size() < 500) {
                                decodeDone = 0;
                            }
                            if (decodeDone == 1) {
                                if (vf.keyFrame) {
                                    logger.info("=stat TR drop GOP");
                                }
                                index--;
                                inputQueue.remove(index);
                                checkStop = false;
                                isQueueEmpty = false;
                                continue;
                            }
                        }

                        // input buffer
                        if (-1 == decode_in(vf)) {
                            index--;
                        }
                        // -1 equals INFO_TRY_AGAIN_LATER. After 100 of them in a row the input is
                        // cleared, the decoder flushed, and the walk restarts.
                        int done = decode_out();
                        if (-1 == done) {
                            tryinterval++;
                            if (tryinterval > 100) {
                                logger.info("cannot decode 0 frame SKIP frame_num=" + frameindex + " attempts=" + tryinterval);
                                frameindex++;
                                inputQueue.clear();
                                if (codec != null) {
                                    codec.flush();
                                }
                                index = 0;
                                tryinterval = 0;
                            }
                        } else {
                            // A handled output index steps index back by one. -100 and the other
                            // status codes only reset the failure count.
                            if (done >= 0) index--;
                            frameindex++;
                            tryinterval = 0;
                        }
                        checkStop = false;
                        isQueueEmpty = false;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    String errorMessage = e.getMessage() != null ? e.getMessage() : "unknown error";
                    logger.info("ArrayIndexOutOfBoundsException: " + errorMessage);
                    e.printStackTrace();
                    continue;
                } catch (IllegalStateException e) {
                    logger.info("IllegalStateException e=" + e);
                    e.printStackTrace();
                    continue;
                }
                // Idles 10 ms when both queues are empty.
                if ((running && (inputQueue.size() == 0 && outputQueue.size() == 0))) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            logger.warning("InterruptedException e=" + e);
        } catch (IllegalStateException e) {
            logger.warning("IllegalStateException e=" + e);
        }
        // stop waits for this flag before it interrupts the thread and releases the decoder.
        finished = 1;
        logger.error("<=run");
    }

    public final void init_decode_(FrameBuffer vf) {
        logger.debug("=>init_decode_");
        // The surface is created once and reused until decode_term releases it.
        if (outputSurface == null) {
            int sdk = Build.VERSION.SDK_INT;
            logger.debug("=init_decode Build.VERSION.SDK_INT=" + sdk);
            outputSurface = new b.EncoderSurface(widthOut, heightOut);
        }
        MediaCodecInfo codecInfo = null;
        // Only the decoder list is searched for an H.264 entry. If none is found the method
        // returns with codec still null, and the next keyframe tries again.
        for (int i = 0; i < MediaCodecList.getCodecCount() && codecInfo == null; ++i) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            boolean isFound = false;
            for (String aMIME : info.getSupportedTypes()) {
                if (aMIME.equals("video/avc")) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                continue;
            }
            codecInfo = info;
        }
        if (codecInfo == null) {
            logger.debug("<=init_decode. codecInfo == null");
            return;
        }
        logger.verbose("=init_decode. Found codecInfo=" + codecInfo.getName() + " supporting " + "video/avc");
        MediaCodecInfo.CodecCapabilities capabilities = null;
        // 0 means no format chosen yet; the search below stops at the first YUV 4:2:0 format the
        // decoder lists.
        int colorFormat = 0;
        try {
            capabilities = codecInfo.getCapabilitiesForType("video/avc");
        } catch (IllegalArgumentException nle) {
            nle.printStackTrace();
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            logger.warning("=init_decode. Force !!! color format " + colorFormat);
        }
        if (capabilities != null && colorFormat == 0) {
            // choose intermediate color format.
            for (int i = 0; i < capabilities.colorFormats.length && colorFormat == 0; i++) {
                int format = capabilities.colorFormats[i];
                switch (format) {
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar: // (19)
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar: // (20)
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: // (21)
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar: // (39)
                    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible: // (0x7f420888)
                    case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar: // (0x7f000100)
                        colorFormat = format;
                        break;
                    default:
                        logger.verbose("=init_decode. Skipping unsupported color format " + format);
                        break;
                }
            }
        }
        // The chosen colorFormat is only logged; the MediaFormat below does not set it, and output
        // goes to the surface.
        logger.verbose("=init_decode. Using color format " + colorFormat);
        try {
            // Created by MIME type, so MediaCodec picks the decoder itself rather than using
            // codecInfo's name.
            codec = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException ioex) {
            ioex.printStackTrace();
            return;
        }
        // Uses the input size, which the constructor took from the config's swapped getters.
        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", widthIn, heightIn);
        vf.buffer.rewind();
        csdBuffer.rewind();
        // csd-0 carries the sps/pps from setCodecConfig; a null csdBuffer fails at the rewind
        // above.
        format.setByteBuffer("csd-0", csdBuffer);
        // Decoded frames go straight to the surface; there is no crypto, and flags of 0 configure
        // a decoder.
        codec.configure(format, outputSurface.surface, null, 0);
        codec.start();
        // The input array must be refreshed for each new codec, because decode_in indexes it by
        // slot number.
        inputBuffers = codec.getInputBuffers();
        codec.getOutputBuffers();
        // Resetting decoder_run gives the new decoder one empty awaitFrame before decode_out tears
        // it down.
        decoded_num = 0;
        decoder_run = true;
        logger.debug("<=init_decode_");
    }

    /**
     * Stores the codec-specific data used to configure the decoder.
     *
     * @param buf sps/pps info H264
     */
    public final synchronized void setCodecConfig(ByteBuffer buf) {
        csdBuffer = ByteBuffer.allocate(buf.remaining());
        csdBuffer.put(buf);
    }

    /**
     * Does nothing while already running. The new queues discard anything queued before, and
     * threads are started only when their field is null, which stop ensures.
     */
    public final void start11() {
        if (running) return;
        logger.debug("=>Transcode start");
        decoded_frames = 0;
        encoded_ok = 0;
        stat = 0L;
        ptsBase = 0L;
        ptsNext = 0L;
        pendingBuffers = 0;
        bufferIndex = 0;
        inputQueue = new CopyOnWriteArrayList<FrameBuffer>();
        outputQueue = new CopyOnWriteArrayList<FrameBuffer>();
        running = true;
        finished = 0;
        encodeDone = 0;
        // Start Encode Thread routine
        if (encodeTask == null) {
            encodeTask = new EncodeWorker();
        }
        if (encodeThread == null) {
            encodeThread = new Thread(encodeTask);
            encodeThread.start();
        }
        // Start Transcode thread routine
        if (transcodeThread == null) {
            transcodeThread = new Thread(this);
            transcodeThread.start();
        }
        logger.debug("<=Transcode start");
    }

    /**
     * Clears running, then busy-waits in 5 ms steps first for run and then for EncodeWorker to set
     * their exit flags, logging every 100 polls. There is no timeout, so it blocks until both
     * flags are set.
     */
    public final void stop() {
        if (!running) return;
        logger.debug("=>Transcode stop");
        running = false;
        int i_wait = 0;
        while (finished == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
            }
            if (i_wait % 100 == 0) {
                logger.debug("=transcode stop dec");
            }
            i_wait += 1;
        }
        // Stop decode thread
        transcodeThread.interrupt();
        transcodeThread = null;
        // Stop encode thread
        i_wait = 0;
        while (encodeDone == 0) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
            }
            if (i_wait % 100 == 0) {
                logger.debug("=transcode stop enc");
            }
            i_wait += 1;
        }
        encodeThread.interrupt();
        encodeThread = null;
        // stop decoder
        decode_term();
        logger.debug("<=Transcode stop");
    }

}
