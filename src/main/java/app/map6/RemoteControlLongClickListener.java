/*
 * Long-click handler with two shared instances: id 0 dispatches CompassModeToggle to MapFeature,
 * and any other id finishes the remote video player.
 */
package app.map6;

import android.view.View;

import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer;

import app.feature3.FeatureWrapper;
import app.map4.MapFeature;

public final class RemoteControlLongClickListener implements View.OnLongClickListener {

    public static final RemoteControlLongClickListener navigateListener = new RemoteControlLongClickListener(0);
    public static final RemoteControlLongClickListener remoteControlListener = new RemoteControlLongClickListener(1);
    public final int id;

    public RemoteControlLongClickListener(int id) {
        this.id = id;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (id) {
            case 0: {
                MapFragment.MapArgs args = MapFragment.MapArgs;
                new FeatureWrapper<>(MapFeature.class).dispatchAction(CompassModeToggle.INSTANCE);
                break;
            }
            default: {
                RemoteVideoControlFragmentPlayer.finisher.finishPlayer();
                break;
            }
        }
        // Returning true consumes the long click, so Android does not also deliver it as a normal
        // click.
        return true;
    }
}
