package tb;

import j2.o_2;

/**
 * One media track of an RTSP presentation: what its description says (info) and the format its
 * samples come in.
 */
public final class Track {
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    /** The track's description: its type (TYPE_AUDIO or TYPE_VIDEO) and its RTP payload. */
    public static final class Info {
        public final int type;
        public final int payloadType;
        public final int clockRate;

        public Info(int type, int payloadType, int clockRate) {
            this.type = type;
            this.payloadType = payloadType;
            this.clockRate = clockRate;
        }
    }

    public final Info info;
    public final o_2 format;
    /** The track's control url, for its SETUP. */
    public final String url;

    public Track(Info info, o_2 format, String url) {
        this.info = info;
        this.format = format;
        this.url = url;
    }
}
