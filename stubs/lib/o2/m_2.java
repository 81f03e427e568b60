// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: extractor.TrackOutput (m_2.a_2 = CryptoData).
package o2;

public interface m_2 {
    final class a_2 {
        /** cryptoMode */
        public final int a;
        /** encryptionKey */
        public final byte[] b;
        /** encryptedBlocks */
        public final int c;
        /** clearBlocks */
        public final int d;

        public a_2(int cryptoMode, byte[] encryptionKey, int encryptedBlocks, int clearBlocks) {
            this.a = cryptoMode;
            this.b = encryptionKey;
            this.c = encryptedBlocks;
            this.d = clearBlocks;
        }
    }
}
