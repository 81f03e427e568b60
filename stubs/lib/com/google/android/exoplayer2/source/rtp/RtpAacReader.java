// Stand-in for the ExoPlayer RTP fork's MP4A-LATM payload reader (the fork is not published):
// each RTP payload holds LATM subframes (RFC 3016, configuration out of band), each a length
// written as a run of 0xFF bytes plus a last byte, then that many bytes of one AAC access unit.
package com.google.android.exoplayer2.source.rtp;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat;
import com.google.android.exoplayer2.util.ParsableByteArray;

import app.rtp.RtpPayloadReader;
import app.rtp.RtpTimestampAdjuster;

public final class RtpAacReader implements RtpPayloadReader {

    private final AudioPayloadFormat format;
    private final RtpTimestampAdjuster timestampAdjuster;
    private TrackOutput trackOutput;

    public RtpAacReader(AudioPayloadFormat format) {
        this.format = format;
        this.timestampAdjuster = new RtpTimestampAdjuster(format.clockRate);
    }

    @Override
    public void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        trackOutput = output.track(idGenerator.getTrackId(), 1);
        trackOutput.format(Format.createAudioSampleFormat(idGenerator.getFormatId(), format.mimeType, format.codecs,
                Format.NO_VALUE, Format.NO_VALUE, format.channelCount, format.clockRate,
                format.getInitializationData(), null, 0, null));
    }

    @Override
    public void onPacketStart(long timestamp, boolean onClear, int sequenceNumber) {
        timestampAdjuster.adjustSampleTimestamp(timestamp);
    }

    @Override
    public void resync(long rtpTimestamp) {
        timestampAdjuster.resync(rtpTimestamp);
    }

    @Override
    public long getCurrentTimeUs() {
        return timestampAdjuster.sampleTimestamp;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            int length = 0;
            int lengthByte;
            do {
                lengthByte = data.readUnsignedByte();
                length += lengthByte;
            } while (lengthByte == 0xFF && data.bytesLeft() > 0);
            if (length == 0 || length > data.bytesLeft()) {
                return;
            }
            trackOutput.sampleData(data, length);
            trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, length, 0, null);
        }
    }

    @Override
    public void release() {
    }
}
