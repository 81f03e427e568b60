// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.DrmInitData (not served on Maven
// here). The project only passes null for it: no DRM scheme data is carried.
package com.google.android.exoplayer2.drm;

public final class DrmInitData {
}
