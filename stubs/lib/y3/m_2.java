// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: util.ParsableByteArray (the sample queue's scratch).
package y3;

public final class m_2 {
    /** data */
    public byte[] a;
    public int position;
    public int limit;

    public m_2(int limit) {
        this.a = new byte[limit];
        this.limit = limit;
    }

    /** reset to limit bytes, growing the array when needed */
    public void w(int limit) {
        if (a.length < limit) a = new byte[limit];
        this.position = 0;
        this.limit = limit;
    }

    /** setPosition */
    public void z(int position) {
        this.position = position;
    }

    /** readUnsignedShort */
    public int u() {
        return (a[position++] & 0xFF) << 8 | (a[position++] & 0xFF);
    }

    /** readUnsignedIntToInt */
    public int s() {
        long value = (a[position++] & 0xFFL) << 24 | (a[position++] & 0xFFL) << 16 | (a[position++] & 0xFFL) << 8 | (a[position++] & 0xFFL);
        if (value > Integer.MAX_VALUE) throw new IllegalStateException("Top bit not zero: " + value);
        return (int) value;
    }
}
