/*
 * Turns the payload of each RTP audio packet into samples on a single audio track. The constructor
 * picks one of two modes from the encoding name: for PCMA and PCMU the whole payload is written as
 * one sample; otherwise the first payload byte selects a fixed sample layout that is repeated
 * across the rest of the payload. onPacketStart must run before consume for each packet, because
 * it advances the shared RtpTimestampAdjuster whose sampleTimestamp stamps every sample written
 * from that packet.
 */
package app.rtp;

import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads G711 and other framed audio samples from RTP packets.
 */
public final class RtpG711Reader implements RtpPayloadReader {
    /**
     * Reported sample sizes, indexed by the low three bits of the first payload byte minus one.
     */
    public static final int[] sampleSizes = new int[]{
            40, 50, 50, 60
    };

    /**
     * Sizes of the chunks written to the track for each sample.
     */
    public static final int[] chunkSizes = new int[]{
            40, 10, 10
    };

    /**
     * Its mime type, codecs, channel count, clock rate and initialization data build the track
     * format, and its clock rate also drives the timestamp adjuster.
     */
    public final AudioPayloadFormat format;
    /**
     * 0 for PCMA or PCMU payloads, 1 otherwise
     */
    public final int frameBased;
    /**
     * timestamp adjuster used for evaluating the timestamp for each sample
     */
    public final RtpTimestampAdjuster timestampAdjuster;
    /**
     * Set by createTracks; consume writes to it, so createTracks must be called before any packet
     * is consumed.
     */
    public TrackOutput trackOutput;
    /**
     * the first sequence number for packets
     */
    public int firstSequenceNumber = -1;

    public RtpG711Reader(AudioPayloadFormat format) {
        // check if format is G711:
        // 1- PCMA: PCM A Law
        // 2- PCMU: PCM U Law
        this.frameBased = "PCMA".equals(format.encodingName)
                || "PCMU".equals(format.encodingName)
                ? 0 : 1;
        timestampAdjuster = new RtpTimestampAdjuster(format.clockRate);
        this.format = format;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        // Track type 1 is ExoPlayer's audio track type.
        trackOutput = extractorOutput.track(trackIdGenerator.getTrackId(), 1);
        // Bitrate and max input size are left at -1, and the clock rate is passed as the sample
        // rate.
        Format sampleFormat =
                Format.createAudioSampleFormat(
                        trackIdGenerator.getFormatId(),
                        format.mimeType,
                        format.codecs,
                        -1,
                        -1,
                        format.channelCount,
                        format.clockRate,
                        format.getInitializationData(),
                        null,
                        0,
                        null
                );
        trackOutput.format(sampleFormat);
    }

    @Override
    public void onPacketStart(
            long time, boolean onClear1, int sequenceNumber) {
        timestampAdjuster.adjustSampleTimestamp(time);
        if (firstSequenceNumber == -1) {
            // Only the first packet sets this, storing one less than its sequence number; later
            // packets leave it unchanged.
            firstSequenceNumber = sequenceNumber - 1;
        }
    }

    @Override
    public void resync(long rtpTimestamp) {
        timestampAdjuster.resync(rtpTimestamp);
    }

    @Override
    public void consume(ParsableByteArray data) {
        if (frameBased == 0) {
            // PCMA/PCMU: the whole payload is one sample
            int sampleSize = data.limit() - data.getPosition();
            // sampleData consumes everything from the current position to the limit, so a 160-byte
            // payload becomes one 160-byte sample with flag 1, the key-frame flag.
            trackOutput.sampleData(data, sampleSize);
            trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, sampleSize, 0, null);
        } else {
            // the low three bits of the first byte select the chunk layout
            int bufIndex = data.readUnsignedByte() & 0b111;
            // Layout 1 writes 40-byte samples, 2 and 3 write 40 + 10 bytes, 4 writes 40 + 10 + 10
            // bytes; any other value, including 0 and 5 to 7, writes nothing for the packet.
            if (bufIndex == 1) {
                int available = data.limit() - data.getPosition();
                int consumed = 0;
                // The loop runs while one more whole sample fits: with 100 bytes after the
                // selector byte, consumed goes 0, 40, 80 and stops, giving two samples and leaving
                // 20 bytes unread.
                while (consumed <= available - sampleSizes[0]) {
                    trackOutput.sampleData(data, chunkSizes[0]);
                    // Every sample from one packet gets the same timestamp, because the adjuster
                    // only moves in onPacketStart.
                    trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, sampleSizes[0], 0, null);
                    // consumed is recomputed from how far sampleData advanced the position, so it
                    // equals the bytes written so far in this branch.
                    consumed = available - (data.limit() - data.getPosition());
                }
            } else if (bufIndex == 2) {
                int available = data.limit() - data.getPosition();
                int consumed = 0;
                // Same loop with 50-byte samples, each written as a 40-byte and a 10-byte chunk.
                while (consumed <= available - sampleSizes[2]) {
                    trackOutput.sampleData(data, chunkSizes[0]);
                    trackOutput.sampleData(data, chunkSizes[1]);
                    trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, sampleSizes[2], 0, null);
                    consumed = available - (data.limit() - data.getPosition());
                }
            } else if (bufIndex == 3) {
                int available = data.limit() - data.getPosition();
                int consumed = 0;
                while (consumed <= available - sampleSizes[2]) {
                    trackOutput.sampleData(data, chunkSizes[0]);
                    trackOutput.sampleData(data, chunkSizes[2]);
                    trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, sampleSizes[2], 0, null);
                    consumed = available - (data.limit() - data.getPosition());
                }
            } else if (bufIndex == 4) {
                int available = data.limit() - data.getPosition();
                int consumed = 0;
                // 60-byte samples made of three chunks; 119 bytes after the selector give one
                // sample, since consumed becomes 60, which exceeds 119 - 60.
                while (consumed <= available - sampleSizes[3]) {
                    trackOutput.sampleData(data, chunkSizes[0]);
                    trackOutput.sampleData(data, chunkSizes[1]);
                    trackOutput.sampleData(data, chunkSizes[2]);
                    trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, sampleSizes[3], 0, null);
                    consumed = available - (data.limit() - data.getPosition());
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public long getCurrentTimeUs() {
        // Microseconds, or the adjuster's unset marker until the first onPacketStart.
        return timestampAdjuster.sampleTimestamp;
    }
}
