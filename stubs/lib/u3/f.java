// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: trackselection.TrackSelection.
package u3;

public interface f {
    /** getTrackGroup */
    c3.k_2 h();

    int length();

    /** getIndexInTrackGroup */
    int e(int index);
}
