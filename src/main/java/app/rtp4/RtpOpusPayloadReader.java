/*
 * Turns Opus RTP payloads into a raw 16-bit PCM audio track. createTracks declares the track
 * format and opens a native decoder. onPacketStart passes each packet's RTP timestamp to a
 * timestamp adjuster. consume decodes the payload, converts the floats to shorts and writes one
 * timed sample per packet. release closes the decoder, after which consume returns at once, as it
 * does before createTracks has run.
 */
package app.rtp4;

import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat;

import com.norvivex.flex.jni.OpusNative;

import com.google.android.exoplayer2.util.ParsableByteArray;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import logging.Logger2;

import com.google.android.exoplayer2.Format;

import app.rtp.RtpPayloadReader;
import app.rtp.RtpTimestampAdjuster;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

/**
 * Decodes each Opus packet to at most 2880 float samples, then writes the decoded samples to the
 * track as 16-bit PCM.
 */
public final class RtpOpusPayloadReader implements RtpPayloadReader {

  public int lastSequenceNumber = -1;
  /**
   * -1 marks that no decoder is open: before createTracks and after release.
   */
  public long decoderHandle = -1L;
  public final AudioPayloadFormat format;
  /**
   * Turns RTP timestamps at format.clockRate into the sampleTimestamp used to time each output
   * sample and to answer getCurrentTimeUs.
   */
  public final RtpTimestampAdjuster opusDecoder;
  public TrackOutput output;

  // buffer params
  public float[] pcmBuffer = new float[2880];
  /**
   * 5760 bytes holds 2880 samples at two bytes each, the most one decode call is asked for.
   */
  public final ByteBuffer pcmBb = ByteBuffer.allocate(5760);

  public RtpOpusPayloadReader(AudioPayloadFormat audioPayloadFormat) {
    format = audioPayloadFormat;
    // The same format.clockRate value is used here, as the sampleRate of the output format and in
    // DecoderCreate.
    opusDecoder = new RtpTimestampAdjuster(format.clockRate);

    // One device model gets big-endian PCM bytes and every other model little-endian; putShort in
    // consume writes in this order.
    String model  = android.os.Build.MODEL;
    if (model.equals("TELO_TE580")) {
      pcmBb.order(ByteOrder.BIG_ENDIAN);
    } else {
      pcmBb.order(ByteOrder.LITTLE_ENDIAN);
    }
    Logger2.logInfo(TAG, "=MODEL=" + model + " ByteOrder.nativeOrder()=" + ByteOrder.nativeOrder()
            + " bbDec.order=" + pcmBb.order());
  }

  /**
   * Must run before consume, which writes to output and needs the decoder handle opened here.
   */
  @Override
  public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
    trackIdGenerator.generateNewId();

    // Track type 1 is ExoPlayer's audio track type, and pcmEncoding 2 below is its 16-bit PCM
    // encoding.
    output = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
    Format opusFormat =
            Format.createAudioSampleFormat(
                    /* id= */ trackIdGenerator.getFormatId(),
                    /* sampleMimeType= */ "audio/raw",
                    /* codecs= */ null,
                    /* bitrate= */ -1,
                    /* maxInputSize= */ -1,
                    /* channelCount= */ format.channelCount,
                    /* sampleRate= */ format.clockRate,
                    /* pcmEncoding= */ 2,
                    null,
                    null,
                    0,
                    null
            );
    output.format(opusFormat);
    decoderHandle = OpusNative.DecoderCreate(format.clockRate);
  }

  @Override
  public synchronized void release() {
    if (decoderHandle != -1) {
      OpusNative.DecoderDestroy(decoderHandle);
      decoderHandle = -1L;
    }
  }

  @Override
  public void onPacketStart(long rtpTimestamp, boolean mark, int sequenceNumber) {
    // Each packet's RTP timestamp updates the adjuster, whose sampleTimestamp then stamps the
    // sample that consume writes.
    opusDecoder.adjustSampleTimestamp(rtpTimestamp);
    if (lastSequenceNumber == -1) {
      // first packet: take the previous sequence number as already received
      lastSequenceNumber = sequenceNumber - 1;
    }
  }

  @Override
  public synchronized void consume(ParsableByteArray data) {
    if (decoderHandle == -1) {
      Logger2.logDebug(TAG, "handleSingleOpusFrame Opus decoder closed");
      return;  // Выходим из метода, если декодер закрыт
    }

    // The input size is the count of unread bytes between the buffer's position and its limit.
    int size_in = data.limit() - data.getPosition();

    // decoding
    int decodedSamples;
    // A decode failure, whether thrown or signalled by a count of 0 or less, drops this packet
    // with only a log entry.
    try {
      decodedSamples = OpusNative.DecodeFloat(
              decoderHandle,
              data.data,
              size_in,
              pcmBuffer,
              2880,
              0);
    } catch (IllegalArgumentException e) {
      Logger2.logWarning(TAG, "handleSingleOpusFrame e=" + e.toString());
      e.printStackTrace();
      return;
    } catch (Exception e) {
      Logger2.logWarning(TAG, "handleSingleOpusFrame e=" + e.toString());
      e.printStackTrace();
      return;
    }
    if (decodedSamples <= 0) {
      Logger2.logWarning(TAG, "handleSingleOpusFrame decoded=" + decodedSamples);
      return;
    }
    // The decoder fills pcmBuffer with mono frames (2880 asked for), whatever channelCount says.
    int sampleCount = decodedSamples;

    // Rewinding makes each packet overwrite pcmBb from index 0.
    pcmBb.rewind();
    //convert/normalize float pcm to byte pcm
    for (int i = 0; i < sampleCount; i++) {
      float sample = pcmBuffer[i];

      // Clamped to [-1, 1], then scaled by 32767 and truncated: 0.5 gives 16383, -1.0 gives
      // -32767, and 1.5 clamps to 32767.
      if (sample < -1.0f) sample = -1.0f;
      if (sample > 1.0f) sample = 1.0f;

      short shortVal = (short) (sample * Short.MAX_VALUE);
      pcmBb.putShort(shortVal);
    }

    // Two bytes per sample, so 960 decoded samples give 1920 bytes.
    int size_out = sampleCount * 2;
    // Помещаем byteArray в ParsableByteArray
    data.reset(pcmBb.array(), size_out);
    output.sampleData(data, size_out);

    // Each packet becomes one sample flagged 1, ExoPlayer's key-frame flag, timed by the adjuster.
    output.sampleMetadata(opusDecoder.sampleTimestamp, 1, size_out, 0, null);
    Logger2.logDebug(TAG, "handleSingleOpusFrame pts_ms=" + (opusDecoder.sampleTimestamp / 1000)
            + " size_in=" + size_in + " size_out=" + size_out);
  }

  @Override
  public void resync(long rtpTimestamp) {
    opusDecoder.resync(rtpTimestamp);
  }

  /**
   * RtpDemuxer reads this time to align a reader that has no timestamp yet with the other stream.
   */
  @Override
  public long getCurrentTimeUs() {
    return opusDecoder.sampleTimestamp;
  }

  private static final String TAG = "RtpOpusPayloadReader";
}
