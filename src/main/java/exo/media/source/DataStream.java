package exo.media.source;

import sb.StreamSession;

/**
 * The session StreamFactory makes for each asset: the RTSP session whose RTP data feeds the
 * source's samplers.
 */
public final class DataStream extends StreamSession {
    public DataStream(StreamSession.Asset asset) {
        super(asset);
    }
}
