/*
 * Enumerates the two RTSP versions; toString yields each one's protocol token, such as RTSP/1.0.
 */
package rtsp;

// Supported RTSP versions
public enum RtspVersion {
    RTSP_1_0("RTSP/1.0"),
    RTSP_2_0("RTSP/2.0");

    public final String value;

    RtspVersion(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
