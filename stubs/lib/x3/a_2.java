// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: upstream.Allocation.
package x3;

public final class a_2 {
    /** data */
    public final byte[] a;
    /** offset of this allocation in data */
    public final int b;

    public a_2(byte[] data, int offset) {
        this.a = data;
        this.b = offset;
    }
}
