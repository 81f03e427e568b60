/*
 * Converts RTP timestamps into microsecond sample times that stay continuous across large jumps.
 * adjustSampleTimestamp measures each timestamp against the first one seen and adds the result,
 * scaled by clockRate, to baseTimestamp; resync sets a new base and makes the next call measure
 * from scratch.
 */
package app.rtp;

import logging.Logger2;

/**
 * Adjusts and offsets rtp timestamps.
 */
public final class RtpTimestampAdjuster {
    public final int clockRate;
    public long firstSampleTimestamp;
    public long timestampOffset;
    public long sampleTimestamp;
    public long baseTimestamp;

    public RtpTimestampAdjuster(int clockRate) {
        this.clockRate = clockRate;
        // -9223372036854775807L marks an unset timestamp
        this.firstSampleTimestamp = -9223372036854775807L;
        this.sampleTimestamp = -9223372036854775807L;
    }


    /**
     * Converts the rtp timestamp to a sample timestamp in microseconds.
     */
    public void adjustSampleTimestamp(long rtpTimestamp) {
        if (firstSampleTimestamp == -9223372036854775807L) {

            firstSampleTimestamp = rtpTimestamp;
            Logger2.debug("RtpTimestampAdjuster","firstSampleTimestamp="+firstSampleTimestamp+" clockrate="+clockRate);
        }
        long prevOffset = timestampOffset;
        // A jump of more than 100 seconds of clock ticks, forward or backward, rebases; at 90000
        // Hz that is 9,000,000 ticks, and the new base is the last sample time, so output
        // continues from there.
        long threshold = 100L * clockRate;
        timestampOffset = rtpTimestamp - firstSampleTimestamp;
        if (Math.abs(timestampOffset - prevOffset) > threshold) {
            Logger2.debug("RtpTimestampAdjuster","=adjustSampleTimestamp reset"+
                            " threshold="+threshold+" firstSampleTimestamp="+firstSampleTimestamp+
                            " time="+rtpTimestamp+" timestampOffset="+timestampOffset+" clockrate="+clockRate);
            firstSampleTimestamp = rtpTimestamp;
            timestampOffset = 0;
            if (sampleTimestamp != -9223372036854775807L) baseTimestamp = sampleTimestamp;
        }
        // With base 0, a clock rate of 90000 and an offset of 180000 ticks, the result is
        // 2,000,000 µs.
        sampleTimestamp = baseTimestamp + timestampOffset * 1000000L / clockRate;
    }

    /**
     * Restarts adjustment from the given base timestamp.
     *
     */
    public void resync(long rtpRimestamp) {
        // Taken as microseconds and added directly to the next sample time.
        baseTimestamp = rtpRimestamp;
        firstSampleTimestamp = -9223372036854775807L;
        timestampOffset = 0;
        Logger2.debug("RtpTimestampAdjuster","=resync startTime="+(baseTimestamp/1000)+" sampleTimestamp="+sampleTimestamp/1000+" clockrate="+clockRate);
    }
}
