// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DataSpec (not served on Maven
// here): only the members the project calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/** Where to read from: the uri, the start position and flags. */
public final class DataSpec {

    public final Uri uri;
    public final long position;
    public final int flags;

    public DataSpec(Uri uri, int flags) {
        this(uri, 0, flags);
    }

    public DataSpec(Uri uri, long position, int flags) {
        this.uri = uri;
        this.position = position;
        this.flags = flags;
    }
}
