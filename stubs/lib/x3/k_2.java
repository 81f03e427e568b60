// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's video player
// wrapper uses: the holder of the media connection status a player is built with.
package x3;

public final class k_2 {
    /** The connection status set when a player is built; nothing here reads it. */
    public static Object m;

    private k_2() {
    }
}
