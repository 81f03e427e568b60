package app.rtp;

import com.google.android.exoplayer2.extractor.ExtractorOutput;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

import com.google.android.exoplayer2.util.ParsableByteArray;

public interface RtpPayloadReader {

    /**
     * Creates the output track. Called before any packet is consumed.
     */
    public void createTracks(
            ExtractorOutput output, TrackIdGenerator idGenerator);

    /**
     * To be called when the start of the rtp packet is parsed.
     *
     * @param timestamp rtp timestamp of the packet.
     * @param onClear whether this packet ends a group of samples.
     * @param sequenceNumber rtp packet sequence number.
     */
    public void onPacketStart(long timestamp, final boolean onClear, int sequenceNumber);

    /**
     * Restarts timestamp adjustment from the given base time.
     *
     */
    public void resync(long rtpTimestamp);

    /**
     * Returns the timestamp of the most recent sample, in microseconds.
     *
     */
    public long getCurrentTimeUs();

    /**
     * Consumes the rtp packet payload.
     *
     * @param data The rtp packet data to consume.
     */
    public void consume(ParsableByteArray data);

    public void release();
}
