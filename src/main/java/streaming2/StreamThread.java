/*
 * Runs one background thread that drains a capture session's queued video and audio frames and
 * sends them as RTP packets, either through a connected socket or to an external output sink.
 * start() creates the thread and a completion latch, stop() clears the running flag, wakes any
 * pause() and waits on that latch, and run() loops until the thread it started on is no longer the
 * recorded one. Each pass opens the sender from the capture config when needed, parses the SPS/PPS
 * header once, sends whichever queued frame has the earlier timestamp, and adjusts encoder bitrate
 * and frame-rate scale from the queue length. On exit the loop tears down the streamer and the
 * session queues, then releases the latch.
 */
package streaming2;

import android.os.SystemClock;

import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import dt.AudioPacket;
import dt.FrameBuffer;

import app.audio3.OffscreenSurfaceRenderer;
import app.audio3.CameraSurfaceRenderer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.connect.ConnectionStatus;

import streaming.AudioStreamer;
import streaming.RtpSender;
import streaming.StreamListener;

import unnamed.ValueMappers;

/**
 * run() casts this to the capture's encoder session, so any other subclass throws
 * ClassCastException as soon as its thread starts.
 */
public abstract class StreamThread implements Runnable {
  /**
   * Set by start() and cleared by stop(); isRunning() also requires thread to be non-null.
   */
  public boolean running = false;
  public Thread thread = null;

  /**
   * Monitor for pause() waits and for stop() to wake them; run() also reads thread and doneLatch
   * while holding it.
   */
  public Object lock = new Object();
  /**
   * Created fresh by each start() and counted down by run() after cleanup; stop() waits on it.
   */
  public CountDownLatch doneLatch = null;

  /**
   * Sleeps up to ms milliseconds but returns early when stop() calls notifyAll on lock; an
   * interrupt is printed and swallowed, and an ms of 0 waits until notified.
   */
  public final void pause(long ms) {
    synchronized (lock) {
      try {
        lock.wait(ms);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Synchronized on this, like stop(), so a start and a stop cannot interleave; a call while
   * already running does nothing. The latch exists before the thread starts, so run() can pick it
   * up.
   */
  public final synchronized void start() {
    if (isRunning()) return;
    running = true;
    doneLatch = new CountDownLatch(1);
    thread = new Thread(this);
    thread.start();
  }

  /**
   * Waits up to 10 s for run() to finish cleanup, then interrupts. The latch is created by start(),
   * so the wait also covers a run() that has not yet begun.
   */
  public final synchronized void stop() {
    if (!isRunning()) return;
    running = false;
    // Wakes a loop sleeping in pause() so it re-checks isRunning() without waiting out its
    // timeout.
    synchronized (lock) {
      lock.notifyAll();
    }
    if (doneLatch != null) {
      try {
        doneLatch.await(10000, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    if (thread != null) thread.interrupt();
    // Clearing thread ends the loop condition in run() even mid-pass, and lets a later start()
    // build a new latch and thread.
    thread = null;
    doneLatch = null;
  }

  @Override
  public final void run() {
    Thread self = Thread.currentThread();
    CountDownLatch ownLatch;
    // A thread that is no longer the recorded one must not count down a latch that belongs to a
    // newer start().
    synchronized (lock) {
      ownLatch = doneLatch;
      Thread current = thread;
      if (current != null && current != self) {
        ownLatch = null;
      }
    }
    // the streaming loop belongs to the capture's encoder session
    NorvivexCapture.EncoderSession session = (NorvivexCapture.EncoderSession) this;
    // Audio on/off and the sampling rate are read once per run; video on/off is recomputed on
    // every pass.
    boolean audioOn = session.capture.captureConfig.isCaptureAudio();
    CaptureConfig config = session.capture.captureConfig;
    int samplingRate = config.audioSamplingRate;
    NorvivexCapture capture;
    int videoOn;
    if (config.isCaptureVideo() && (capture = session.capture).videoEnabled && !capture.activityPaused) {
      videoOn = 1;
    } else {
      videoOn = 0;
    }
    int videoPacketCount = 0;
    int waitKeyFrame = 0;
    // Loops until stop() clears running or thread, or a newer start() replaces thread.
    while (session.isRunning() && session.thread == self) {
      // videoOn still holds the previous pass's state here: if video was off, the next video frame
      // sent must be a key frame.
      if (videoOn == 0) {
        waitKeyFrame = 1;
      }
      NorvivexCapture videoCapture;
      if (session.capture.captureConfig.isCaptureVideo() && (videoCapture = session.capture).videoEnabled
          && !videoCapture.activityPaused) {
        videoOn = 1;
      } else {
        videoOn = 0;
      }
      // While video is expected but no codec config has arrived, audio is discarded every 100 ms
      // so it cannot build up ahead of the first video frame.
      if (videoOn != 0 && !session.configReceived) {
        session.pause(100L);
        NorvivexCapture.logger.warning(ValueMappers.newStringBuilder("No firstbuffer video, skip audio packets=")
            .append(session.audioFrames.size()).toString());
        session.audioFrames.clear();
      } else {
        // When a needed queue is empty, the loop waits only if the other stream is already delay
        // ms ahead; otherwise it sends from the other queue. With delay 0, last video pts 1000 and
        // last audio pts 990, an empty video queue still lets audio be sent until audio reaches
        // 1000.
        if (videoOn != 0 && session.videoFrames.size() < 1 || audioOn && session.audioFrames.size() < 1) {
          long delay = 0L;
          // The 300 ms allowance applies only while frameCounter is 0.
          if (session.frameCounter == 0) {
            delay = 300L;
          }
          if ((videoOn == 0 || session.videoFrames.size() <= 0 || session.firstPtsMs >= session.prevPtsMs + delay)
              && (!audioOn || session.audioFrames.size() <= 0 || session.firstPtsMs + delay <= session.prevPtsMs)) {
            session.pause(10L);
            continue;
          }
        }
        AudioStreamer streamer = session.decoder;
        int status;
        if (streamer != null && streamer.running) {
          status = 0;
        } else {
          if (streamer == null) {
            // A null streamer is recreated; a stopped one is reconfigured in place.
            session.decoder = new AudioStreamer();
          }
          CaptureConfig startConfig = session.capture.captureConfig;
          int bitrate = startConfig.videoBitrate;
          // With 2 channels this gives 2 << 3 | 0x1200 = 0x1210.
          int audioConfig = startConfig.audioChannels << 3 | 0x1200;
          AudioStreamer urlStreamer = session.decoder;
          String url = startConfig.url;
          RtpSender urlSender = urlStreamer.primarySender;
          Objects.requireNonNull(urlSender);
          int schemeEnd = url.indexOf("://");
          if (schemeEnd >= 0) {
            schemeEnd += 3;
            url = url.substring(schemeEnd);
          }
          // 58 and 47 are the character codes of ':' and '/'. Without a colon the whole remainder
          // becomes the host and port 65000 is used.
          int colon = url.indexOf(58);
          boolean portValid = true;
          if (colon >= 0) {
            urlSender.host = url.substring(0, colon);
            colon++;
            String port = url.substring(colon);
            int slash = port.indexOf(47);
            if (slash > 0) {
              port = port.substring(0, slash);
            }
            try {
              urlSender.port = Integer.parseInt(port);
            } catch (NumberFormatException e) {
              e.printStackTrace();
              // A non-numeric port leaves the previous port value in place and makes the connect
              // step below fail with status -1.
              portValid = false;
            }
          } else {
            urlSender.host = url;
            urlSender.port = 65000;
          }
          urlSender.logger.debug(ValueMappers.newStringBuilder("<=setUrl address=").append(urlSender.host)
              .append(" port=").append(urlSender.port).append(" udpSocket=").append(urlSender.socket).toString());
          AudioStreamer configured = session.decoder;
          configured.serverType = session.frameCounter;
          CaptureConfig sessionConfig = session.capture.captureConfig;
          // sessionId keeps the full long value, while ssrc keeps only its low 32 bits.
          configured.ssrc = (int) (configured.sessionId = sessionConfig.sessionId);
          configured.flags = sessionConfig.norvivexFlags;
          configured.sink = sessionConfig.externalSource;
          if (videoOn != 0) {
            int width = sessionConfig.getWidth();
            int height = session.capture.captureConfig.getHeight();
            int fps = session.capture.captureConfig.videoFramerate;
            configured.videoEnabled = true;
            configured.logger.debug(new StringBuilder("=setVideoParams width=").append(width).append(" height=").append(height).append(" fps=").append(fps)
                .append(" bitrate=").append(bitrate).toString());
          }
          AudioStreamer audioStreamer = session.decoder;
          String codecId = session.capture.captureConfig.audioFormat;
          audioStreamer.enabled = audioOn;
          audioStreamer.sampleRate = samplingRate;
          audioStreamer.audioConfig = audioConfig;
          audioStreamer.mimeType = codecId;
          audioStreamer.logger.info(ValueMappers.newStringBuilder("=setAudioParams is_audio_enabled=")
              .append(audioStreamer.enabled).append(" mSamplingRate=").append(audioStreamer.sampleRate)
              .append(" mAudioConfig=").append(audioStreamer.audioConfig).append(" codec_id=")
              .append(audioStreamer.mimeType).toString());
          AudioStreamer starting = session.decoder;
          if (!starting.running) {
            starting.logger.debug("=>start");
            RtpSender primary = starting.primarySender;
            // Writes the SSRC big-endian into bytes 8 to 11 of the RTP header, which starts at
            // headerOffset in the sender's buffer.
            long ssrc = primary.ssrc = starting.ssrc;
            int ssrcOffset = primary.headerOffset;
            primary.writeBigEndian(ssrc, ssrcOffset + 8, ssrcOffset + 12);
            starting.primarySender.setPayloadType((byte) 96);
            RtpSender connecting = starting.primarySender;
            ConnectionStatus sink = starting.sink;
            Objects.requireNonNull(connecting);
            connect: {
              if (!portValid) {
                connecting.logger.error("<=start FAIL invalid port");
                status = -1;
                break connect;
              }
              InetAddress byName;
              try {
                byName = InetAddress.getByName(connecting.host);
              } catch (UnknownHostException e) {
                e.printStackTrace();
                connecting.logger.error(ValueMappers.newStringBuilder("<=start FAIL ").append(e.toString()).toString());
                status = -1;
                break connect;
              }
              // With an external sink the socket is not connected; otherwise it is connected to
              // the resolved address. In both cases the packet's destination is set.
              if (sink != null) {
                connecting.outputSink = sink;
              } else {
                connecting.outputSink = null;
                connecting.socket.connect(byName, connecting.port);
              }
              connecting.packet.setPort(connecting.port);
              connecting.packet.setAddress(byName);
              connecting.logger.debug("<=start OK");
              status = 0;
            }
            // Only a successful connect marks the streamer running; a failure leaves it stopped,
            // so a later pass retries.
            if (status == 0) {
              // Audio and video share one sender object, so each packet rewrites the payload type,
              // timestamp and marker before it is sent.
              starting.secondarySender = starting.primarySender;
              starting.running = true;
              starting.logger.debug("<=start");
              status = 0;
            }
          } else {
            status = 0;
          }
          // The listener hears only changes: sequence holds the last status this loop reported.
          if (session.sequence != status || session.capture.streamStatus != status) {
            session.sequence = status;
            NorvivexCapture statusCapture = session.capture;
            statusCapture.streamStatus = status;
            // On failure both queues are dropped and the loop backs off 2 s (10 s for status -5)
            // before retrying the start.
            if (status != 0) {
              StreamListener listener = statusCapture.listener;
              if (listener != null && status != 0) {
                NorvivexCapture.CaptureEvent event = NorvivexCapture.CaptureEvent.CAP_ERROR;
                listener.onStatus(104);
              }
              session.videoFrames.clear();
              session.audioFrames.clear();
              if (session.sequence == -5) {
                session.pause(10000L);
                continue;
              }
              session.pause(2000L);
              continue;
            }
          }
          // After a start, queues longer than 100 frames are discarded rather than sent late.
          if (session.videoFrames.size() > 100 || session.audioFrames.size() > 100) {
            session.videoFrames.clear();
            session.audioFrames.clear();
            continue;
          }
        }
        if (videoOn != 0) {
          AudioStreamer headerStreamer = session.decoder;
          // The SPS/PPS header is parsed once per streamer; a recreated streamer parses it again.
          if (!headerStreamer.headerValid && session.configReceived) {
            ByteBuffer spsPps = session.spsPpsBuffer;
            if (headerStreamer.running) {
              headerStreamer.videoEnabled = true;
              headerStreamer.logger.info(ValueMappers.newStringBuilder("=>putHeaderVideo server_type=")
                  .append(headerStreamer.serverType).toString());
              ((Buffer) spsPps).rewind();
              (headerStreamer.buffer = ByteBuffer.allocateDirect(spsPps.remaining())).put(spsPps);
              ((Buffer) headerStreamer.buffer).rewind();
              byte[] headerBytes = headerStreamer.buffer.array();
              headerStreamer.logger.info(ValueMappers.newStringBuilder("header length=").append(headerBytes.length)
                  .append(" offset=").append(headerStreamer.buffer.arrayOffset()).append(" size=")
                  .append(headerStreamer.buffer.remaining()).toString());
              int headerLength = headerStreamer.buffer.remaining();
              headerStreamer.spsOffset = 4;
              // Skips the leading 4-byte start code and the SPS NAL header byte, so the scan
              // begins inside the SPS.
              headerStreamer.buffer.getInt();
              headerStreamer.buffer.get();
              // look for the start code of the PPS NAL unit (type 8)
              while (headerStreamer.buffer.remaining() - 5 > 0) {
                int p = headerStreamer.buffer.position();
                if (headerStreamer.buffer.get(p) == 0 && headerStreamer.buffer.get(p + 1) == 0
                    && headerStreamer.buffer.get(p + 2) == 0 && 1 == headerStreamer.buffer.get(p + 3)
                    && 8 == (headerStreamer.buffer.get(p + 4) & 0x1f)) {
                  ((Buffer) headerStreamer.buffer).position(p + 5);
                  headerStreamer.headerValid = true;
                  break;
                }
                // Advances one byte. The scan needs at least 6 bytes left, so a match must have at
                // least one byte after the PPS NAL header.
                headerStreamer.buffer.get();
              }
              if (!headerStreamer.headerValid) {
                headerStreamer.logger.info("<=putHeaderVideo invalid header");
              } else {
                // For a 22-byte header (start code, 10-byte SPS, start code, 4-byte PPS), the
                // match is at 14 and leaves 3 bytes, so ppsOffset = 22-3-1 = 18, ppsLength = 4 and
                // spsLength = 18-4-4 = 10.
                headerStreamer.ppsOffset = headerLength - headerStreamer.buffer.remaining() - 1;
                headerStreamer.ppsLength = headerStreamer.buffer.remaining() + 1;
                headerStreamer.spsLength = headerStreamer.ppsOffset - headerStreamer.spsOffset - 4;
                headerStreamer.logger.info(ValueMappers.newStringBuilder("<=putHeaderVideo server_type=")
                    .append(headerStreamer.serverType).toString());
              }
            }
          }
        }
        // Frames queued while audio is off are dropped rather than sent later.
        if (!audioOn && session.audioFrames.size() > 0) {
          NorvivexCapture.logger.warning(ValueMappers.newStringBuilder("=stream thread audio off, cnt_a=")
              .append(session.audioFrames.size()).toString());
          session.audioFrames.clear();
        }
        FrameBuffer videoPacket;
        if (videoOn != 0 && session.videoFrames.size() > 0) {
          videoPacket = session.videoFrames.get(0);
        } else {
          videoPacket = null;
        }
        AudioPacket audioPacket;
        if (audioOn && session.audioFrames.size() > 0) {
          audioPacket = session.audioFrames.get(0);
        } else {
          audioPacket = null;
        }
        // An empty queue counts as an infinitely late timestamp, so the other stream wins the
        // comparison below; on a tie, audio is sent first.
        long videoPts = videoPacket != null ? videoPacket.pts : Long.MAX_VALUE;
        long audioPts = audioPacket != null ? audioPacket.ptsMs : Long.MAX_VALUE;
        int videoQueued = session.videoFrames.size();
        int audioQueued = session.audioFrames.size();
        int countMod = videoPacketCount % 100;
        // send whichever packet comes first
        if (videoPts < audioPts) {
          audioPacket = null;
        } else {
          videoPacket = null;
        }
        if (videoPacket != null) {
          long pts = videoPacket.pts;
          // firstPtsMs records the last video timestamp handled and prevPtsMs the last audio one;
          // the pacing check above compares them.
          session.firstPtsMs = pts;
          // With a latency of 1000 ms, a frame 1200 ms behind currentPtsMs is dropped, one 700 ms
          // behind passes only if it is a key frame, and one 300 ms behind always passes and, if
          // it is a key frame, ends the wait.
          long latency = session.capture.captureConfig.videoMaxLatency;
          long halfLatency = latency / 2L;
          int skipFrame;
          if (latency > 100L && session.currentPtsMs - pts > latency) {
            skipFrame = 1;
            waitKeyFrame = 1;
          } else if (halfLatency <= 50L || session.currentPtsMs - pts <= halfLatency) {
            if (waitKeyFrame != 0 && videoPacket.keyFrame) {
              skipFrame = 0;
              waitKeyFrame = 0;
            } else {
              skipFrame = 0;
            }
          } else {
            skipFrame = 0;
            waitKeyFrame = 1;
          }
          int sent;
          // A frame goes out only when it is not skipped and either no key frame is awaited or it
          // is one.
          if (skipFrame == 0 && (waitKeyFrame == 0 || videoPacket.keyFrame)) {
            AudioStreamer videoStreamer = session.decoder;
            if (videoStreamer.running && videoStreamer.videoEnabled) {
              ((Buffer) videoPacket.buffer).rewind();
              RtpSender payloadSender = videoStreamer.primarySender;
              byte[] buffer = payloadSender.headerBuffer;
              // The payload starts after the 12-byte RTP header.
              int payloadOffset = payloadSender.headerOffset + 12;
              int frameLength = videoPacket.buffer.remaining();
              if (videoPacket.keyFrame) {
                ((Buffer) videoStreamer.buffer).rewind();
                videoStreamer.buffer.remaining();
              }
              RtpSender flagsSender = videoStreamer.primarySender;
              int flags = videoStreamer.flags;
              int flagsOffset = flagsSender.headerOffset;
              if (flagsOffset >= 33) {
                flagsSender.flags = flags;
              }
              long sessionId = videoStreamer.sessionId;
              if (flagsOffset >= 33) {
                flagsSender.timestamp = sessionId;
              }
              flagsSender.setPayloadType((byte) 96);
              // Skips the 4-byte start code so that only the NAL unit is sent.
              frameLength -= 4;
              videoPacket.buffer.getInt();
              RtpSender timeSender = videoStreamer.primarySender;
              // Video timestamps use a 90 kHz clock: pts 1000 becomes 90000, written into header
              // bytes 4 to 7.
              long timestamp = videoPacket.pts * 90L;
              int timeOffset = timeSender.headerOffset;
              timeSender.writeBigEndian(timestamp, timeOffset + 4, timeOffset + 8);
              int used;
              if (videoPacket.keyFrame) {
                // key frames are preceded by SPS and PPS
                ((Buffer) videoStreamer.buffer).position(videoStreamer.spsOffset);
                videoStreamer.buffer.get(buffer, payloadOffset, videoStreamer.spsLength);
                int spsEnd = videoStreamer.spsLength + payloadOffset;
                // SPS and PPS go out as two separate packets ahead of the frame, reusing the same
                // payload region of the buffer.
                videoStreamer.primarySender.send(spsEnd);
                ((Buffer) videoStreamer.buffer).position(videoStreamer.ppsOffset);
                videoStreamer.buffer.get(buffer, payloadOffset, videoStreamer.ppsLength);
                used = videoStreamer.ppsLength + payloadOffset;
                sent = videoStreamer.primarySender.send(used);
              } else {
                sent = 0;
                used = payloadOffset;
              }
              // A NAL unit that fits in the 3896-byte packet buffer goes out as one packet with
              // the marker set; for key frames the limit also subtracts the PPS length.
              if (frameLength <= 3896 - used) {
                videoPacket.buffer.get(buffer, payloadOffset, frameLength);
                videoStreamer.primarySender.setMarker();
                sent = videoStreamer.primarySender.send(payloadOffset + frameLength);
              } else {
                // split the NAL unit into FU-A fragments
                byte nalHeader = videoPacket.buffer.get();
                frameLength--;
                int fuHeaderIndex = payloadOffset + 1;
                buffer[fuHeaderIndex] = (byte) (nalHeader & 0x1f);
                buffer[fuHeaderIndex] |= 0x80;
                buffer[fuHeaderIndex] &= ~0x40;
                buffer[payloadOffset] = (byte) (nalHeader & 0x60 & 0xff);
                buffer[payloadOffset] |= 0x1c;
                int fragmentOffset = payloadOffset + 2;
                int copied = 0;
                while (copied < frameLength) {
                  int chunk = frameLength - copied;
                  // With headerOffset 0 each fragment holds up to 3896-12-2 = 3882 bytes, so a
                  // 9995-byte NAL body goes out as 3882, 3882 and 2231 bytes.
                  int maxChunk = 3896 - payloadOffset - 2;
                  if (chunk > maxChunk) {
                    chunk = maxChunk;
                  }
                  videoPacket.buffer.get(buffer, fragmentOffset, chunk);
                  copied += chunk;
                  if (copied >= frameLength) {
                    buffer[fuHeaderIndex] |= 0x40;
                    videoStreamer.primarySender.setMarker();
                  }
                  sent = videoStreamer.primarySender.send(chunk + fragmentOffset);
                  // Only the first fragment carries the start bit; the end bit and marker are set
                  // only on the last.
                  buffer[fuHeaderIndex] &= ~0x80;
                }
              }
            } else {
              // A streamer that is not running or has video disabled reports -1, which becomes the
              // loop's status.
              sent = -1;
            }
          } else {
            sent = 0;
          }
          // Send failures become the loop status; only non-negative counts are added to the byte
          // totals.
          if (sent < 0) {
            status = sent;
            sent = 0;
          }
          // The frame is dequeued whether it was sent, skipped or failed.
          session.videoFrames.remove(0);
          NorvivexCapture.RecordTiming recorder = session.timing;
          int videoQueueSize = session.videoFrames.size();
          recorder.videoBytes += sent;
          if (videoQueueSize > 10) {
            // queue is growing: lower the bitrate, then the frame rate
            long now = SystemClock.elapsedRealtime();
            recorder.lastCongestionTime = now;
            // Adjusts at most once every 5 s, and only after at least 8192 bytes have been
            // counted.
            if (Math.abs(now - recorder.lastAdjustTime) >= 5000L) {
              NorvivexCapture owner = session.capture;
              CameraSurfaceRenderer videoEncoder = owner.surfaceRenderer;
              if (videoEncoder != null || owner.offscreenRenderer != null) {
                int totalBytes = recorder.videoBytes + recorder.audioBytes;
                if (totalBytes >= 8192) {
                  // Bits per millisecond, numerically kbit/s, with integer division done before
                  // the conversion to double: 100000 bytes over 5000 ms gives 160.
                  double measuredRate = totalBytes * 8 / (now - recorder.lastAdjustTime);
                  recorder.videoBytes = 0;
                  recorder.audioBytes = 0;
                  recorder.lastAdjustTime = now;
                  if (recorder.adaptive) {
                    int currentBitrate = recorder.videoBitrate;
                    int fpsScale = recorder.fpsScale;
                    int scaledBitrate = currentBitrate * fpsScale / recorder.maxFpsScale;
                    int audioBitrate = recorder.audioBitrate;
                    int measured = (int) measuredRate;
                    // Lowers only if the measured rate is at or below the scaled video rate plus
                    // audio: with videoBitrate 1000, fpsScale equal to maxFpsScale, audio 64 and
                    // measured 700, the target becomes 636.
                    if (measured <= scaledBitrate + audioBitrate) {
                      int target = measured - audioBitrate;
                      if (target < 400) {
                        target = 400;
                      }
                      if (target != currentBitrate || fpsScale != 1) {
                        // The frame-rate scale halves, down to 1, only when the bitrate is already
                        // at the 400 floor.
                        if (target == 400 && currentBitrate == target) {
                          if ((recorder.fpsScale = fpsScale / 2) < 2) {
                            recorder.fpsScale = 1;
                          }
                          if (videoEncoder != null) {
                            videoEncoder.setFpsScale(recorder.fpsScale);
                          }
                          OffscreenSurfaceRenderer surfaceEncoder = session.capture.offscreenRenderer;
                          if (surfaceEncoder != null) {
                            surfaceEncoder.setFpsScale(recorder.fpsScale);
                          }
                        } else {
                          recorder.videoBitrate = target;
                          if (videoEncoder != null) {
                            videoEncoder.setBitrate(target);
                          }
                          OffscreenSurfaceRenderer surfaceEncoder = session.capture.offscreenRenderer;
                          if (surfaceEncoder != null) {
                            surfaceEncoder.setBitrate(recorder.videoBitrate);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          } else if (recorder.maxBitrate > recorder.videoBitrate) {
            // queue is short: raise the frame rate, then the bitrate
            long now = SystemClock.elapsedRealtime();
            // A raise waits until 10 s have passed since the last congestion or raise.
            if (Math.abs(now - recorder.lastCongestionTime) >= 10000L) {
              NorvivexCapture owner = session.capture;
              CameraSurfaceRenderer videoEncoder = owner.surfaceRenderer;
              if (videoEncoder != null || owner.offscreenRenderer != null) {
                int totalBytes = recorder.videoBytes + recorder.audioBytes;
                if (totalBytes >= 8192) {
                  double measuredRate = totalBytes * 8 / (now - recorder.lastAdjustTime);
                  recorder.videoBytes = 0;
                  recorder.audioBytes = 0;
                  recorder.lastCongestionTime = now;
                  recorder.lastAdjustTime = now;
                  if (recorder.adaptive) {
                    int currentBitrate = recorder.videoBitrate;
                    int fpsScale = recorder.fpsScale;
                    int maxScale = recorder.maxFpsScale;
                    // A raise happens only when the measured rate plus 100 reaches the scaled
                    // video rate plus audio; the frame-rate scale doubles up to maxFpsScale before
                    // the bitrate rises.
                    if ((int) measuredRate + 100 >= currentBitrate * fpsScale / maxScale + recorder.audioBitrate) {
                      if (fpsScale < maxScale) {
                        if ((recorder.fpsScale = fpsScale * 2) > maxScale) {
                          recorder.fpsScale = maxScale;
                        }
                        if (videoEncoder != null) {
                          videoEncoder.setFpsScale(recorder.fpsScale);
                        }
                        OffscreenSurfaceRenderer surfaceEncoder = session.capture.offscreenRenderer;
                        if (surfaceEncoder != null) {
                          surfaceEncoder.setFpsScale(recorder.fpsScale);
                        }
                      } else {
                        currentBitrate += 100;
                        int maxBitrate = recorder.maxBitrate;
                        // The bitrate snaps to the maximum once within 100 of it: 1100 with a
                        // maximum of 1150 becomes 1150.
                        if (maxBitrate - currentBitrate <= 100) {
                          currentBitrate = maxBitrate;
                        }
                        recorder.videoBitrate = currentBitrate;
                        if (videoEncoder != null) {
                          videoEncoder.setBitrate(currentBitrate);
                        }
                        OffscreenSurfaceRenderer surfaceEncoder = session.capture.offscreenRenderer;
                        if (surfaceEncoder != null) {
                          surfaceEncoder.setBitrate(recorder.videoBitrate);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
          videoPacketCount++;
        }
        if (audioPacket != null) {
          // prevPtsMs updates even when the audio packet is not sent.
          session.prevPtsMs = audioPacket.ptsMs;
          AudioStreamer audioSender = session.decoder;
          int audioSent;
          if (audioSender.running && audioSender.enabled) {
            ((Buffer) audioPacket.data).rewind();
            audioPacket.data.remaining();
            ((Buffer) audioPacket.data).rewind();
            int audioLength = audioPacket.data.remaining();
            RtpSender secondary = audioSender.secondarySender;
            byte[] audioBuffer = secondary.headerBuffer;
            int audioHeaderOffset = secondary.headerOffset;
            int audioPayloadOffset = audioHeaderOffset + 12;
            int audioFlags = audioSender.flags;
            if (audioHeaderOffset >= 33) {
              secondary.flags = audioFlags;
            }
            long audioSessionId = audioSender.sessionId;
            if (audioHeaderOffset >= 33) {
              secondary.timestamp = audioSessionId;
            }
            // 100 is the audio payload type; each video packet sets the shared sender back to 96.
            secondary.setPayloadType((byte) 100);
            RtpSender audioTimeSender = audioSender.secondarySender;
            // Audio timestamps use 48 ticks per millisecond: ptsMs 1000 gives 48000.
            long audioTimestamp = audioPacket.ptsMs * 48L;
            int audioTimeOffset = audioTimeSender.headerOffset;
            audioTimeSender.writeBigEndian(audioTimestamp, audioTimeOffset + 4, audioTimeOffset + 8);
            // Audio larger than 3896 bytes is not sent and counts as 0 bytes.
            if (audioLength <= 3896) {
              audioPacket.data.get(audioBuffer, audioPayloadOffset, audioLength);
              audioSender.secondarySender.setMarker();
              audioSent = audioSender.secondarySender.send(audioPayloadOffset + audioLength);
            } else {
              audioSent = 0;
            }
          } else {
            audioSent = 0;
          }
          if (audioSent < 0) {
            status = audioSent;
            audioSent = 0;
          }
          session.audioFrames.remove(0);
          NorvivexCapture.RecordTiming audioRecorder = session.timing;
          session.audioFrames.size();
          // Audio bytes feed rate adaptation only when an audio bitrate is configured.
          if (audioRecorder.audioBitrate != 0) {
            audioRecorder.audioBytes += audioSent;
          }
        }
        // Uses queue sizes taken before this pass dequeued anything; a backlog past 1500 video or
        // 3000 audio frames sets status -12 and drops everything.
        if (videoQueued > 1500 || audioQueued > 3000) {
          status = -12;
          session.videoFrames.clear();
          session.audioFrames.clear();
        }
        if (session.sequence != status || session.capture.streamStatus != status) {
          session.sequence = status;
          NorvivexCapture statusCapture = session.capture;
          statusCapture.streamStatus = status;
          StreamListener listener = statusCapture.listener;
          if (listener != null && status != 0) {
            NorvivexCapture.CaptureEvent event = NorvivexCapture.CaptureEvent.CAP_ERROR;
            listener.onStatus(104);
          }
        }
        // Any nonzero status other than -999 stops the streamer; the start-up branch above runs
        // whenever the streamer is null or not running.
        if (status != 0 && status != -999) {
          NorvivexCapture.logger.error("=stream thread  runt streamStatus err=" + status);
          session.decoder.stop();
        }
      }
    }
    // A loop replaced by a newer start() leaves the shared session state to the newer loop.
    Thread latest = session.thread;
    if (latest != null && latest != self) {
      return;
    }
    // Only the loop that still owns the session tears it down. Resetting configReceived and
    // spsPpsBuffer makes the next run wait for fresh codec config before sending video.
    AudioStreamer lastStreamer = session.decoder;
    if (lastStreamer != null) {
      lastStreamer.stop();
      session.decoder = null;
    }
    session.videoFrames.clear();
    session.audioFrames.clear();
    session.configReceived = false;
    session.spsPpsBuffer = null;
    // Counted down last, so stop() returns only after cleanup; a replaced loop holds null here.
    CountDownLatch latch = ownLatch;
    if (latch != null) {
      latch.countDown();
    }
  }

  /**
   * True only while a thread exists and stop() has not cleared running.
   */
  public final boolean isRunning() {
    return (thread != null && running);
  }
}
