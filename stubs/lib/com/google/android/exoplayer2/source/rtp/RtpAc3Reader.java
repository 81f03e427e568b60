// Stand-in for the ExoPlayer RTP fork's AC-3 payload reader (the fork is not published): each RTP
// payload starts with the two-byte header of RFC 4184 (frame type in the low two bits, then the
// frame count). Type 0 carries whole frames, given as one sample; types 1 and 2 start a frame
// fragmented over packets and type 3 continues it, up to the packet with the marker bit.
package com.google.android.exoplayer2.source.rtp;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;
import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat;
import com.google.android.exoplayer2.util.ParsableByteArray;

import app.rtp.RtpPayloadReader;
import app.rtp.RtpTimestampAdjuster;

public final class RtpAc3Reader implements RtpPayloadReader {

    private final AudioPayloadFormat format;
    private final RtpTimestampAdjuster timestampAdjuster;
    private TrackOutput trackOutput;
    private boolean lastPacket;
    private boolean inFragment;
    private int fragmentSize;

    public RtpAc3Reader(AudioPayloadFormat format) {
        this.format = format;
        this.timestampAdjuster = new RtpTimestampAdjuster(format.clockRate);
    }

    @Override
    public void createTracks(ExtractorOutput output, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        trackOutput = output.track(idGenerator.getTrackId(), 1);
        trackOutput.format(Format.createAudioSampleFormat(idGenerator.getFormatId(), "audio/ac3", format.codecs,
                Format.NO_VALUE, Format.NO_VALUE, format.channelCount, format.clockRate, null, null, 0, null));
    }

    @Override
    public void onPacketStart(long timestamp, boolean marker, int sequenceNumber) {
        lastPacket = marker;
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
        if (data.bytesLeft() < 2) {
            return;
        }
        int frameType = data.readUnsignedByte() & 0x03;
        data.skipBytes(1); // number of frames
        int size = data.bytesLeft();
        if (frameType == 0) {
            inFragment = false;
            trackOutput.sampleData(data, size);
            trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, size, 0, null);
            return;
        }
        if (frameType != 3) {
            inFragment = true;
            fragmentSize = 0;
        } else if (!inFragment) {
            // a continuation without its start is dropped
            return;
        }
        trackOutput.sampleData(data, size);
        fragmentSize += size;
        if (lastPacket) {
            trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp, 1, fragmentSize, 0, null);
            inFragment = false;
        }
    }

    @Override
    public void release() {
    }
}
