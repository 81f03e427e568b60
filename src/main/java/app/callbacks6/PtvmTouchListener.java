/*
 * Reports each touch on the view it is attached to as a user interaction to the TTPtvMActivity's
 * view model.
 */
package app.callbacks6;

import android.view.MotionEvent;
import android.view.View;

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PtvmTouchListener implements View.OnTouchListener {
    public final TTPtvMActivity activity;

    public PtvmTouchListener(TTPtvMActivity tTPtvMActivity) {
        this.activity = tTPtvMActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TTPtvMActivity tTPtvMActivity = this.activity;
        Intrinsics.checkNotNullParameter(tTPtvMActivity, "this$0");
        tTPtvMActivity.getViewModel().onUserInteraction();
        // Returning false leaves the touch unconsumed, so the view still receives and handles the
        // same event normally.
        return false;
    }
}
