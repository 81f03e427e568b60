/*
 * Runnables that each hold up to three captured objects and pick their work by variant. Variant 0
 * locks or releases screen orientation for a BaseFlexActivity and logs the PTT state. Any other
 * number refreshes an action mode and reopens its overflow menu. The three fields hold different
 * types per variant, so the caller must pass them in the order the chosen case casts them.
 */
package app.callbacks2;

import android.view.ActionMode;
import android.view.MenuItem;

import app.controller.PlaybackController;
import app.controller.PlaybackState;
import app.feature3.ActionModeController;
import com.norvivex.flex.ptt100.R;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    public final /* synthetic */ int variant;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;
    public final /* synthetic */ Object third;

    public /* synthetic */ DeferredAction(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                BaseFlexActivity baseFlexActivity = (BaseFlexActivity) this.first;
                BaseFlexActivity.ActivityBinding activityBinding = (BaseFlexActivity.ActivityBinding) this.second;
                PlaybackState playbackState = (PlaybackState) this.third;
                Intrinsics.checkNotNullParameter(baseFlexActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityBinding, "this$1");
                // When PlaybackController reports slot 0 available, the current orientation is
                // stored and pinned. A configuration orientation of 2 requests 6, and any other
                // value requests 7.
                if (((PlaybackController) baseFlexActivity.catConfig$delegate.getValue()).isSlotAvailable(0)) {
                    int orientation = baseFlexActivity.getResources().getConfiguration().orientation;
                    activityBinding.lockedOrientation = orientation;
                    baseFlexActivity.setRequestedOrientation(orientation == 2 ? 6 : 7);
                } else if (activityBinding.lockedOrientation != -1) {
                    activityBinding.lockedOrientation = -1;
                    activityBinding.activity.applyRequestedOrientation();
                }
                // Logged in both branches; playbackState is used only for this log.
                EventBus.log(new PttStateLog(activityBinding, playbackState));
                return;
            default:
                ActionModeController actionModeController = (ActionModeController) this.first;
                MenuItem menuItem = (MenuItem) this.second;
                ActionMode actionMode = (ActionMode) this.third;
                ActionMode actionMode2 = actionModeController.actionMode;
                // The mode prepared is the controller's own, not the third field. Only when
                // onPrepareActionMode returns true is the controller refreshed, the item's submenu
                // closed and the overflow item of the third field's menu triggered.
                if (actionModeController.onPrepareActionMode(actionMode2, actionMode2.getMenu())) {
                    actionModeController.refresh();
                    menuItem.getSubMenu().close();
                    actionMode.getMenu().performIdentifierAction(R.id.overflow_menu, 0);
                    return;
                }
                return;
        }
    }
}
