// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.extractor.ExtractorOutput (not served
// on Maven here): only the member the project calls.
package com.google.android.exoplayer2.extractor;

/** Receives the tracks an extractor finds. */
public interface ExtractorOutput {

    /** The output for track {@code id} of the given C.TRACK_TYPE_* type, created on first call. */
    TrackOutput track(int id, int type);
}
