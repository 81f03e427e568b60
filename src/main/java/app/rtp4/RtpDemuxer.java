/*
 * Splits a stream of RTP datagrams between one audio reader and one video reader that feed an
 * ExoPlayer extractor output. Callers register trackCount tracks with addTrack and then attach
 * each one with addOutput, and read does nothing until both counts reach trackCount. Each read
 * takes one datagram and routes it by payload type. It tracks sequence gaps and per-second loss,
 * and it holds back video after a gap until a starting unit arrives. It may also set the shared
 * connection status to stalled. release frees the readers and clears any stall that read set.
 */
package app.rtp4;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.rtp.format.RtpPayloadFormat;
import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat;
import com.google.android.exoplayer2.source.rtp.format.VideoPayloadFormat;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;

import java.io.IOException;
import java.util.Locale;

import logging.Logger2;

import com.google.android.exoplayer2.source.rtp.RtpPacket;

import com.google.android.exoplayer2.source.rtp.RtpAacReader;
import com.google.android.exoplayer2.source.rtp.RtpAc3Reader;
import app.rtp.RtpG711Reader;
import app.rtp.RtpH264Reader;
import app.rtp.RtpPayloadReader;

import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

public final class RtpDemuxer implements Extractor {

    public final String logTag = RtpDemuxer.class.getSimpleName();
    public int payloadTypeCount;
    public int trackCount;
    public int trackInputCount;
    public int trackOutputCount;
    public RtpPayloadReader audioReader;
    public RtpPayloadReader videoReader;
    /**
     * Set when video is being skipped while waiting for a keyframe and the stream is at least one
     * second in. It is cleared when an accepted unit arrives.
     */
    public boolean keyframeMissing = false;
    /**
     * Latches true after the single stall request that read makes; release checks it to undo that
     * request.
     */
    public boolean keyframeRequested = false;
    /**
     * Filled in call order by addTrack, read by index in addOutput, and set to null by release.
     */
    public RtpPayloadReader[] payloadReaders;
    public TrackIdGenerator[] trackOutputs;
    public boolean released = false;

    // add black video
    public static byte[] hexToBytes(String s) {
        // Expects an even number of hex digits. Each pair becomes one byte, with the first digit
        // shifted left four bits, so "7f" gives (7 << 4) + 15 = 127.
        s = s.toLowerCase(Locale.ENGLISH);
        int len = s.length();
        byte[] data = new byte[len / 2];
        for(int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
    /**
     * These three byte sequences are decoded once per instance. read feeds them to the video
     * reader in order A, B, C when it inserts black video.
     */
    public final byte[] blackFrameParamsA = hexToBytes("6742C00CD90141FA1000000300100000030020F142A480");
    public final byte[] blackFrameParamsB = hexToBytes("68CB83CB20");

    // Черный на весь кадр
    public final byte[] blackFrameParamsC = hexToBytes("658884057FFFFF0F450001423F272727272727272727272727272727272727275D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D75D780");

    /**
     * -1 means no video packet has been seen yet, which skips the gap check. Audio keeps its own
     * counter on the next line.
     */
    public int lastSequenceNumber;
    public int lastAudioSequenceNumber = -1;
    public int videoPacketCount = 0;
    public int audioPacketCount = 0;
    /**
     * Starts true, so video is dropped until its first accepted unit. A sequence gap on either
     * stream sets it again.
     */
    public boolean waitingForKeyframe;
    /**
     * Reused for every payload and for each black-frame segment, so a reader must consume its
     * contents before the next reset.
     */
    public ParsableByteArray sampleBuffer;
    public final byte[] packetBuffer;
    /**
     * Counters are logged and cleared once more than 1000 ms have passed since lastStatsTimeMs.
     */
    public long lastStatsTimeMs = 0;
    public int packetsReceived = 0;
    public int packetsLost = 0;

    public RtpDemuxer(int trackCount, int payloadTypeCount) {
        this.trackCount = trackCount;
        this.payloadTypeCount = payloadTypeCount;
        this.trackInputCount = 0;
        this.trackOutputCount = 0;
        this.sampleBuffer = new ParsableByteArray();
        // 65507 is the largest UDP payload over IPv4 (65535 minus 8 UDP and 20 IPv4 header bytes),
        // so any datagram fits in one read.
        this.packetBuffer = new byte[65507];
        this.payloadReaders = new RtpPayloadReader[trackCount];
        this.trackOutputs = new TrackIdGenerator[trackCount];
        this.lastSequenceNumber = -1;
        this.waitingForKeyframe = true;
    }

    /**
     * Returns ExoPlayer's continue value 0 for every handled, skipped or not-yet-ready case. It
     * returns the end-of-input value -1 once released or when the input ends.
     */
    @Override
    public synchronized int read(ExtractorInput input) throws IOException {
        // Readiness is checked before the released flag, so a demuxer whose tracks were never
        // completed keeps returning 0 even after release.
        if ((trackInputCount != trackCount)
                || (trackOutputCount != trackCount)) {
          return 0;
        }
        if (released) {
          return -1;
        }

        int bytesRead = input.read(packetBuffer, 0, packetBuffer.length);
        if (bytesRead == -1) {
          Logger2.logWarning(logTag, "<=read err. bytesRead=" + bytesRead);
          return -1;
        }

        if (bytesRead > 0) {
            try {
                // A null parse result drops the datagram before any counter changes.
                RtpPacket packet = RtpPacket.parse(packetBuffer, bytesRead, payloadTypeCount);
                if (packet == null) {
                  return 0;
                }
                RtpPayloadReader reader;
                // payload type 96 — видео
                if (packet.payloadType != 96) {
                    // Every payload type other than 96 goes to the audio reader and counts as
                    // audio.
                    reader = audioReader;
                    audioPacketCount++;
                } else {
                    reader = videoReader;
                    videoPacketCount++;
                }
                // The packet has already been counted when it is dropped here for lack of a
                // reader.
                if (reader == null) {
                  return 0;
                }

                // статистика по потерям
                long stats_duration_ms = 1000;
                long whileMs = SystemClock.elapsedRealtime();
                // With lastStatsTimeMs starting at 0, the first packet normally opens a fresh
                // window; Math.abs also restarts the window if the clock reads below the stored
                // time.
                if (Math.abs(whileMs - lastStatsTimeMs) > stats_duration_ms) {
                  lastStatsTimeMs = SystemClock.elapsedRealtime();
                  Logger2.logDebug(logTag, "RtpPacket.parse read packets recv=" + packetsReceived
                          + " lost=" + packetsLost);

                  // обнулим стату
                  packetsReceived = 0;
                  packetsLost = 0;
                }
                packetsReceived += 1;
                // This packet is counted first, so the divisor is at least 1. Integer division
                // truncates: 3 lost and 17 received give 300 / 20 = 15.
                int percentPacketLoss = 100 * packetsLost / (packetsLost + packetsReceived);

                // при потерях пакетов или keyframeMissing один раз запросим keyframe
                if (keyframeMissing || percentPacketLoss > 0) {
                  Logger2.logDebug(logTag, "RtpPacket.parse: keyframeMissing or packetLoss: "
                          + keyframeMissing + "|" + percentPacketLoss);
                  // The stall request is made at most once per demuxer and needs both a missing
                  // keyframe and at least 15% loss in the current window. Any smaller loss above 0
                  // only logs.
                  if ((!keyframeRequested)
                          && (keyframeMissing)
                          && (percentPacketLoss >= 15)) {
                    keyframeRequested = true;
                    // keyframe request
                    if (DataSource.connectionStatus != null) {
                      DataSource.connectionStatus.setStalled(true);
                    }
                  }
                }

                // временная метка sample в мс от начала потока
                long ptsMs = reader.getCurrentTimeUs() / 1000;

                //  пропустим потеряные пакеты пока не получим keyframe
                if (waitingForKeyframe && packet.payloadType == 96) {
                    // The low five bits of the first payload byte are read as the H.264 NAL unit
                    // type. An empty payload yields type 0 and is skipped.
                    byte nalInd = packet.payload.length > 0 ? packet.payload[0] : 0;
                    byte nalType = (byte) (nalInd & 0x1f);

                    // отпускаем keyframe (nalu == 5 /IDR/), а также SPS (7) и PPS (8)
                    if ((nalType == 5)
                            || (nalType == 7) || (nalType == 8)) {
                      keyframeMissing = false;
                      waitingForKeyframe = false;
                      // Storing one below this packet's number makes the gap check further down
                      // see a gap of 0, so the accepted unit does not re-arm the wait.
                      lastSequenceNumber = packet.sequenceNumber - 1;

                    } else {
                      int winkeySeq = packet.sequenceNumber;
                      Logger2.logDebug(logTag, "RtpPacket.parse err: =read payload= skip nalu=" + nalType
                              + ". wait key packet.sequenceNumber()="
                              + winkeySeq);

                      // Recording skipped packets keeps gap counting continuous, so only real
                      // losses count once video resumes.
                      lastSequenceNumber = packet.sequenceNumber;
                      // если более 1000mc от начала потока то сообщим что keyframeMissing
                      if (ptsMs >= 1000) {
                        // ptsMs comes from the reader's clock before this packet, so skips in the
                        // first second never mark a keyframe as missing.
                        keyframeMissing = true;
                      }
                      return 0;
                    }
                }

                 // With more than 60 audio packets, no video packets and a video reader present,
                 // black video goes in on every 8th audio packet: first at 64, then 72, 80 and so
                 // on.
                 if (audioPacketCount > 60 && audioPacketCount % 8 == 0 && videoPacketCount == 0 && videoReader != null) {
                    // add black video to sync with audio packets
                    sampleBuffer.reset(blackFrameParamsA, blackFrameParamsA.length);
                    Logger2.logDebug(logTag, "RtpPacket.parse =read payload= BLACK VIDEO audioPackets=" + audioPacketCount + " videoPackets=" + videoPacketCount);
                    // The audio timestamp is scaled by 90/48, dividing first so the remainder is
                    // dropped: 96000 becomes 2000 × 90 = 180000. The marker flag is passed as
                    // true.
                    videoReader.onPacketStart((packet.timestamp / 48) * 90, true, packet.sequenceNumber);
                    videoReader.consume(sampleBuffer);
                    sampleBuffer.reset(blackFrameParamsB, blackFrameParamsB.length);
                    videoReader.consume(sampleBuffer);
                    sampleBuffer.reset(blackFrameParamsC, blackFrameParamsC.length);
                    videoReader.consume(sampleBuffer);
                }

                if ((videoReader != null) && (audioReader != null)) {
                    // reader без метки времени выравниваем по последней метке другого потока
                    long sampleTimeUs = Math.max(audioReader.getCurrentTimeUs(), videoReader.getCurrentTimeUs());
                    // -9223372036854775807L is ExoPlayer's C.TIME_UNSET. Taking the max lets the
                    // set reader's time win when the other is unset. If both are unset, nothing is
                    // resynced.
                    if ((sampleTimeUs != -9223372036854775807L) && (reader.getCurrentTimeUs() == -9223372036854775807L)) {
                        reader.resync(sampleTimeUs);
                    }
                    // расчет синхронизации audio vs video
                    long audioVideoDelay = (audioReader.getCurrentTimeUs() - videoReader.getCurrentTimeUs()) / 1000;
                }

                // The packet reaches its reader before the gap check, so the first packet after a
                // loss is still consumed and only later video is held back.
                reader.onPacketStart(packet.timestamp, packet.marker, packet.sequenceNumber);
                sampleBuffer.reset(packet.payload, packet.payload.length);
                reader.consume(sampleBuffer);
                int lastSeq = (packet.payloadType == 96) ? lastSequenceNumber : lastAudioSequenceNumber;
                // Packets missing before this one; 0x8000 or more means this one is late.
                int gap = (packet.sequenceNumber - lastSeq - 1) & 0xFFFF;
                // Worked values: last 10 and now 13 gives 2 lost; last 65535 and now 0 wraps to 0,
                // so no loss; last 13 and now 12 gives 65534, which sets the wait but adds nothing
                // to packetsLost.
                if (lastSeq != -1 && gap != 0) {
                    // пакет потерялся
                    waitingForKeyframe = true;
                    if (gap < 0x8000) packetsLost += gap;
                }
                if (packet.payloadType == 96) {
                    lastSequenceNumber = packet.sequenceNumber;
                } else {
                    lastAudioSequenceNumber = packet.sequenceNumber;
                }
            } catch (NullPointerException npexcept) {
                Logger2.logWarning(logTag, "<=read err. e=" + npexcept.toString());
                // Null pointers hit while parsing or consuming reach the caller as an IOException.
                throw new IOException(npexcept);
            }
        }
        return 0;
    }

    /**
     * Uses the reader and TrackIdGenerator that addTrack stored at slot trackInit, so that slot
     * must be filled first. The limit counts calls, not distinct indexes.
     */
    public void addOutput(ExtractorOutput extractorOutput, int trackInit) {
        if (trackOutputCount >= trackCount) {
          Logger2.logWarning(logTag, "<=addOutput err. trackOutputInit >= trackCount");
          return;
        }
        payloadReaders[trackInit].createTracks(extractorOutput, trackOutputs[trackInit]);
        // endTracks and startup run on every call, not once after the last track.
        extractorOutput.endTracks();
        extractorOutput.startup();
        // When this count and trackInputCount both reach trackCount, read starts handling
        // datagrams.
        trackOutputCount++;
    }

    public void addTrack(RtpPayloadFormat rtpPayloadFormat, TrackIdGenerator trackIdGenerator)
            throws IOException {
        if (released) {
          Logger2.logWarning(logTag, "<=addTrack err. isReleased==true");
          return;
        }
        if (trackInputCount >= trackCount) {
          Logger2.logWarning(logTag, "<=addTrack err. trackInputInit >= trackCount");
          return;
        }
        if ("video/avc".equals(rtpPayloadFormat.mimeType)) {
          payloadReaders[trackInputCount] = new RtpH264Reader((VideoPayloadFormat) rtpPayloadFormat);
        } else if ("audio/g711-alaw".equals(rtpPayloadFormat.mimeType)
                || "audio/g711-mlaw".equals(rtpPayloadFormat.mimeType)) {
          payloadReaders[trackInputCount] = new RtpG711Reader((AudioPayloadFormat) rtpPayloadFormat);
        } else if ("audio/ac3".equals(rtpPayloadFormat.mimeType)) {
          payloadReaders[trackInputCount] = new RtpAc3Reader((AudioPayloadFormat) rtpPayloadFormat);
        } else if ("audio/mp4a-latm".equals(rtpPayloadFormat.mimeType)) {
          payloadReaders[trackInputCount] = new RtpAacReader((AudioPayloadFormat) rtpPayloadFormat);
        } else if ("audio/opus".equals(rtpPayloadFormat.mimeType)) {
          payloadReaders[trackInputCount] = new RtpOpusPayloadReader((AudioPayloadFormat) rtpPayloadFormat);
        } else {
          // An unknown MIME type leaves the slot null and throws below. trackInputCount does not
          // advance, so the next call reuses the slot.
          payloadReaders[trackInputCount] = null;
        }
        // The generator is stored before the null check, so it stays in the slot even when the
        // call throws.
        trackOutputs[trackInputCount] = trackIdGenerator;
        if (payloadReaders[trackInputCount] == null) {
            throw new IOException(
                    "Payload reader not found for media type=[" + rtpPayloadFormat.mimeType + "]");
        }
        // 2 — видео, 1 — аудио
        if (rtpPayloadFormat.mediaType == 2) {
          // A later track of the same media type replaces the earlier one here. A reader whose
          // mediaType is neither 1 nor 2 is registered but never receives packets from read.
          videoReader = payloadReaders[trackInputCount];
        } else if (rtpPayloadFormat.mediaType == 1) {
          audioReader = payloadReaders[trackInputCount];
        }
        trackInputCount++;
    }

    /**
     * Synchronized with read, so no packet is being dispatched while the readers are released.
     */
    @Override
    public synchronized void release() {
        if (payloadReaders != null) {
            for (RtpPayloadReader payloadReader : payloadReaders) {
                if (payloadReader != null) {
                    payloadReader.release();
                }
            }
            // Setting the array to null makes a second release skip reader cleanup.
            payloadReaders = null;
        }
        // cancel keyframe request
        if (keyframeRequested) {
          // The stall is undone only if read requested it; keyframeRequested itself stays true.
          if (DataSource.connectionStatus != null) {
            DataSource.connectionStatus.setStalled(false);
          }
        }
        released = true;

        Logger2.logInfo(logTag, "<= release");
    }

    /**
     * Accepts the input when RtpPacket.probe returns a positive value.
     */
    @Override
    public boolean sniff(ExtractorInput input) {
      return RtpPacket.probe(input) > 0;
    }
}
