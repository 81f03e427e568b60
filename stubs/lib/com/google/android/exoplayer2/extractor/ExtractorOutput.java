// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.extractor.ExtractorOutput (not served
// on Maven here): only the members the project calls.
package com.google.android.exoplayer2.extractor;

/** Receives the tracks an extractor finds. */
public interface ExtractorOutput {

    /** The output for track {@code id} of the given C.TRACK_TYPE_* type, created on first call. */
    TrackOutput track(int id, int type);

    /** Called once every track has been created; outputs that wait for all tracks act here. */
    default void endTracks() {
    }

    /** Called when the extractor is ready to deliver samples to the created tracks. */
    default void startup() {
    }
}
