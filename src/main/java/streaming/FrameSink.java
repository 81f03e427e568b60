package streaming;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Takes the encoded output of the audio and video encoders, track by track.
 */
public interface FrameSink {
    void onEncodedBuffer(int trackIndex, int byteCount, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
}
