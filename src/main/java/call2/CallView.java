/*
 * View contract for a call screen: it can be finished, given a playback state and a duration, and
 * asked to show a dialog for a call state.
 */
package call2;

import app.controller.PlaybackState;
import bridevel.BrideVel;

public interface CallView {
    void finish();

    void setCallState(PlaybackState playbackState);

    void setDuration(long duration);

    void showDialog(BrideVel.CallState callState);
}
