/*
 * Holds the JitterBuffer that RtpDataSourceSink polls, plus a ready flag.
 */
package app.rtp3;

public final class RtpDataHolder {

    public boolean ready;

    public JitterBuffer jitterBuffer;

}
