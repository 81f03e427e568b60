// Stand-in for ExoPlayer's com.google.android.exoplayer2.drm.DefaultDrmSessionManager (not served
// on Maven here): only the members the project calls. The project plays no DRM content.
package com.google.android.exoplayer2.drm;

/** DRM session manager; only its missing-scheme error is used. */
public final class DefaultDrmSessionManager {

    private DefaultDrmSessionManager() {
    }

    /** The media carries no DRM data for the requested scheme. */
    public static final class MissingSchemeDataException extends Exception {
        public MissingSchemeDataException(String message) {
            super(message);
        }
    }
}
