// Stand-in for ExoPlayer 2.11 (not served by any registry), under the R8 name the app's RTSP source
// (exo.media.source) uses: upstream.Allocator.
package x3;

public interface b_2 {
    a_2 allocate();

    void release(a_2 allocation);

    int getIndividualAllocationLength();
}
