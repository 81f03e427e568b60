/*
 * Long-pressing the attached view finishes the remote video capture screen through the companion;
 * a shared instance is exposed as instance.
 */
package app.remotevideo;

import android.view.View;

import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture;

public final class CaptureLongClickListener implements View.OnLongClickListener {
    public static final CaptureLongClickListener instance = new CaptureLongClickListener();
    public CaptureLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View it) {
        RemoteVideoControlFragmentCapture.Companion.finishCaptureScreen();
        // Returning true marks the long click as consumed.
        return true;
    }
}
