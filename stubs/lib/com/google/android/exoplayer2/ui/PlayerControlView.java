// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public PlayerControlView(Context context) {
        super(context);
    }
}
