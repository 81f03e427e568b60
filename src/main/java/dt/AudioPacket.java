package dt;

import java.nio.ByteBuffer;

/**
 * One encoded audio frame queued for streaming: its bytes and its presentation time in
 * milliseconds since the recording base.
 */
public final class AudioPacket {
    public ByteBuffer data;
    public long ptsMs;
}
