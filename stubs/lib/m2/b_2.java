// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: decoder.CryptoInfo.
package m2;

import android.media.MediaCodec;
import android.os.Build;

public final class b_2 {
    /** PatternHolder (API 24+): the encryption pattern of the framework CryptoInfo. */
    public static final class a_2 {
        public final MediaCodec.CryptoInfo frameworkCryptoInfo;
        public final MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);

        public a_2(MediaCodec.CryptoInfo frameworkCryptoInfo) {
            this.frameworkCryptoInfo = frameworkCryptoInfo;
        }

        /** set */
        public static void a(a_2 holder, int encryptedBlocks, int clearBlocks) {
            holder.pattern.set(encryptedBlocks, clearBlocks);
            holder.frameworkCryptoInfo.setPattern(holder.pattern);
        }
    }

    /** iv */
    public byte[] a;
    /** numBytesOfClearData */
    public int[] b;
    /** numBytesOfEncryptedData */
    public int[] c;
    public final MediaCodec.CryptoInfo d = new MediaCodec.CryptoInfo();
    public final a_2 e = Build.VERSION.SDK_INT >= 24 ? new a_2(d) : null;
}
