package dt;

import java.nio.ByteBuffer;

/**
 * One video frame on its way through the transcoder: the bytes, the presentation time in
 * microseconds, whether it is a key frame, its index in the stream, and flags (bit 0: handed to
 * the decoder, bit 1: last frame of the stream).
 */
public final class FrameBuffer {
    public ByteBuffer buffer;
    public long pts;
    public boolean keyFrame;
    public long frameIndex;
    public int flags;
}
