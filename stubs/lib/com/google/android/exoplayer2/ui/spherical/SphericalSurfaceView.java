// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class SphericalSurfaceView extends GLSurfaceView {
    public SphericalSurfaceView(Context context) {
        super(context);
    }
}
