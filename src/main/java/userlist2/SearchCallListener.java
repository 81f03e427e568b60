/*
 * Handles two user list events for UserListFragment. When its action mode is dismissed, it clears
 * the checked users and resets either the selected user or the call mode. When its SearchView
 * closes, it marks search inactive and refreshes the search decorations.
 */
package userlist2;

import androidx.appcompat.widget.SearchView;

import download.EventBus;
import app.selection.StateHolder;
import uu.Intrinsics;
import app.feature3.ActionModeController;
import app.feature3.CallType;

public final class SearchCallListener implements ActionModeController.ActionModeDismissListener, SearchView.OnCloseListener {
    public final UserListFragment fragment;

    public SearchCallListener(UserListFragment this$02) {
        this.fragment = this$02;
    }

    @Override
    public final void onDismiss() {
        UserListFragment this$0 = this.fragment;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActionModeController actionModeController = this$0.callManager;
        if (actionModeController != null) {
            actionModeController.clearSelection();
        }
        // Outside the five call types listed, the dismissal clears the selected user by emitting
        // an empty StateHolder; in any of them, it instead drops the call mode back to NONE.
        if (this$0.getViewModel().currentState() != CallType.FDX_CALL
                && this$0.getViewModel().currentState() != CallType.PTV_CALL
                && this$0.getViewModel().currentState() != CallType.PTVM_CALL
                && this$0.getViewModel().currentState() != CallType.BROADCAST_CALL
                && this$0.getViewModel().currentState() != CallType.VIDEO_STREAMS) {
            EventBus.post(CabClearUserLogMessage.instance);
            this$0.getViewModel().selectUserObservable.onNext(new StateHolder(null));
        } else {
            EventBus.post(CabClearActionLogMessage.instance);
            this$0.getViewModel().callStateSubject.onNext(CallType.NONE);
        }
    }

    @Override
    public final boolean onClose() {
        UserListFragment this$0 = this.fragment;
        String str = UserListFragment.TAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.searchViewActive = false;
        this$0.updateSearchDecorations();
        // Returning false lets SearchView run its default close handling as well.
        return false;
    }
}
