/*
 * Hides the main drawer activity's bottom navigation panel while the soft keyboard looks open, and
 * shows it again otherwise, checking on every global layout pass. It compares the height of the
 * window's root view with that of the drawer layout, and reads a gap wider than 200dp, converted
 * to pixels for the current display, as the keyboard.
 */
package app.callbacks2;

import android.util.TypedValue;
import android.view.ViewTreeObserver;

import com.norvivex.flex.app.main.view.MainDrawerActivity;
import com.norvivex.flex.legacy.databinding.ActivityMainDrawerBinding;

import uu.Intrinsics;

/**
 * Hides the bottom bar of a {@link MainDrawerActivity} while the soft keyboard
 * covers part of the window, and shows it again afterwards.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The activity whose binding is read on each layout pass.
     */
    public final MainDrawerActivity activity;

    public KeyboardVisibilityListener(MainDrawerActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every global layout pass, so the panel's visibility follows the keyboard without a
     * separate show or hide event.
     */
    @Override
    public final void onGlobalLayout() {
        MainDrawerActivity activity = this.activity;
        MainDrawerActivity.Companion companion = MainDrawerActivity.Companion;
        Intrinsics.f(activity, "this$0");
        ActivityMainDrawerBinding activityMainDrawerBinding = activity.binding;
        // The binding must be set before the first layout pass; otherwise the throw null statement
        // raises a NullPointerException instead of skipping the pass.
        if (activityMainDrawerBinding == null) {
            Intrinsics.l("binding");
            throw null;
        }
        // Root view height minus drawer height measures how far the content shrank. For example,
        // at density 2 the 200dp limit is 400px, so a 2000px root over a 1400px drawer leaves
        // 600px and hides the panel, while a 300px gap shows it.
        int height = activityMainDrawerBinding.drawerLayout.getRootView().getHeight();
        ActivityMainDrawerBinding activityMainDrawerBinding2 = activity.binding;
        if (activityMainDrawerBinding2 == null) {
            Intrinsics.l("binding");
            throw null;
        }
        // A height difference above 200dp is taken as an open soft keyboard
        if (((float) (height - activityMainDrawerBinding2.drawerLayout.getHeight())) > TypedValue.applyDimension(1, (float) 200, activity.getResources().getDisplayMetrics())) {
            ActivityMainDrawerBinding activityMainDrawerBinding3 = activity.binding;
            if (activityMainDrawerBinding3 != null) {
                // Visibility 8 is View.GONE, so the hidden panel also gives up its layout space;
                // the 0 below is View.VISIBLE.
                activityMainDrawerBinding3.botNavPanel.setVisibility(8);
            } else {
                Intrinsics.l("binding");
                throw null;
            }
        } else {
            ActivityMainDrawerBinding activityMainDrawerBinding4 = activity.binding;
            if (activityMainDrawerBinding4 != null) {
                activityMainDrawerBinding4.botNavPanel.setVisibility(0);
            } else {
                Intrinsics.l("binding");
                throw null;
            }
        }
    }
}
