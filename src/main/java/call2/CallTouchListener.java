/*
 * Maps touches on a view to the BrideVelActivity's playback controller. A press calls
 * applyState(true, 0), and a release or cancel calls applyState(false, 0). It returns false, so
 * the touch is not consumed and the view's own handling still runs.
 */
package call2;

import android.view.MotionEvent;
import android.view.View;

import com.norvivex.flex.features.individual_call.view.BrideVelActivity;

import app.controller.PlaybackController;
import uu.k_2;

public final class CallTouchListener implements View.OnTouchListener {
    public final BrideVelActivity activity;

    public CallTouchListener(BrideVelActivity brideVelActivity) {
        this.activity = brideVelActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        BrideVelActivity activity = this.activity;
        int value = BrideVelActivity.DEFAULT_VALUE;
        k_2.f(activity, "this$0");
        // Action 0 is ACTION_DOWN, while 1 and 3 are ACTION_UP and ACTION_CANCEL, so an
        // interrupted gesture also resets the state. Moves are ignored.
        if (event.getAction() == 0) {
            PlaybackController controller = activity.stateHolder;
            if (controller != null) {
                controller.applyState(true, 0);
            }
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            PlaybackController controller = activity.stateHolder;
            if (controller != null) {
                controller.applyState(false, 0);
            }
        }
        return false;
    }
}
