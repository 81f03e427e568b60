// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: decoder.DecoderInputBuffer.
package m2;

import java.nio.ByteBuffer;

public class e_2 {
    /** flags (C.BUFFER_FLAG_*) */
    public int a;
    public final b_2 b = new b_2();
    /** data */
    public ByteBuffer c;
    /** timeUs */
    public long d;
    /** bufferReplacementMode: 0 disabled, 1 normal, 2 direct */
    public final int e;

    public e_2(int bufferReplacementMode) {
        this.e = bufferReplacementMode;
    }

    /** getFlag */
    public final boolean y(int flag) {
        return (a & flag) == flag;
    }

    /** addFlag */
    public final void w(int flag) {
        a |= flag;
    }

    /** ensureSpaceForWrite: makes room for length more bytes, replacing the buffer if allowed. */
    public void E(int length) {
        if (c == null) {
            c = createReplacementBuffer(length);
            return;
        }
        int capacity = c.capacity();
        int position = c.position();
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity) return;
        ByteBuffer newData = createReplacementBuffer(requiredCapacity);
        if (position > 0) {
            c.flip();
            newData.put(c);
        }
        c = newData;
    }

    private ByteBuffer createReplacementBuffer(int requiredCapacity) {
        if (e == 1) return ByteBuffer.allocate(requiredCapacity);
        if (e == 2) return ByteBuffer.allocateDirect(requiredCapacity);
        int currentCapacity = c == null ? 0 : c.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + requiredCapacity + ")");
    }
}
