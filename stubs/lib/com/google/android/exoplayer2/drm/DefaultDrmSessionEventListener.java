// Stand-in for ExoPlayer's com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener (not
// served on Maven here): only the members the project calls.
package com.google.android.exoplayer2.drm;

/** Told about DRM session manager errors. */
public interface DefaultDrmSessionEventListener {
    void onDrmSessionManagerError(Exception error);

    /** The keys of a session were loaded. */
    default void onDrmKeysLoaded() {
    }
}
