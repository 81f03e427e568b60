// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.DrmSession (not served on Maven
// here): the session type the project's DRM session manager interface names; no member is called.
package com.google.android.exoplayer2.drm;

public interface DrmSession<T> {
}
