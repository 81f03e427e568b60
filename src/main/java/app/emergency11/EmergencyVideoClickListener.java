/*
 * Forwards a long press to the video emergency fragment's action channel as a
 * VideoStatusLongClickEvent.
 */
package app.emergency11;

import android.view.View;

import com.norvivex.flex.features.emergency.view.EmergencyRedFragmentVideo;

public final class EmergencyVideoClickListener implements View.OnLongClickListener {
    public final EmergencyRedFragmentVideo fragment;

    public EmergencyVideoClickListener(EmergencyRedFragmentVideo emergencyRedFragmentVideo) {
        this.fragment = emergencyRedFragmentVideo;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.fragment.actions.send(VideoStatusLongClickEvent.INSTANCE);
        // Returning true consumes the long click.
        return true;
    }
}
