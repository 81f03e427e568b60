package app.broadcast2;

import android.view.MotionEvent;
import android.view.View;

import app.callbacks6.LogPttPressed;
import app.callbacks6.PttCallController;
import io.reactivex.disposables.Disposable;
import app.ui.shortcut.ShortcutsAdapter;
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * action picks the handler: 0 for the broadcast fragment, 1 for the shortcuts adapter, any other
 * value for the PTT video activity. target must be of that type or the cast throws.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int action;
    public final Object target;

    public TouchDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        int i = this.action;
        boolean z2 = true;
        if (i != 0) {
            if (i != 1) {
                TTPtvMActivity tTPtvMActivity = (TTPtvMActivity) this.target;
                int i3 = TTPtvMActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(tTPtvMActivity, "this$0");
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 3) {
                            // Only DOWN (0), UP (1) and CANCEL (3) are consumed; moves and other
                            // events return false.
                            z2 = false;
                        } else {
                            tTPtvMActivity.getViewModel().onPttReleased();
                        }
                    } else {
                        tTPtvMActivity.getViewModel().onPttReleased();
                    }
                } else {
                    PttCallController viewModel = tTPtvMActivity.getViewModel();
                    boolean z3 = tTPtvMActivity.cameraEnabled;
                    Objects.requireNonNull(viewModel);
                    download.EventBus.post(LogPttPressed.INSTANCE);
                    // Disposing the pending release first keeps an earlier scheduled release from
                    // ending this new press.
                    Disposable disposable = viewModel.pendingRelease;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    viewModel.lastPttPressTime = System.currentTimeMillis();
                    viewModel.togglePtt(z3);
                }
                return z2;
            }
            ShortcutsAdapter shortcutsAdapter = (ShortcutsAdapter) this.target;
            Intrinsics.checkNotNullParameter(shortcutsAdapter, "this$0");
            // Touches are swallowed only while the adapter's consumeTouches flag is set.
            z = shortcutsAdapter.editMode;
        } else {
            BroadcastCallFragment broadcastCallFragment = (BroadcastCallFragment) this.target;
            BroadcastCallFragment.Companion companion = BroadcastCallFragment.Companion;
            Intrinsics.checkNotNullParameter(broadcastCallFragment, "this$0");
            int action = motionEvent.getAction();
            if (action != 0) {
                boolean released = false;
                // UP and CANCEL both release PTT and consume the event; other non-down actions
                // return false.
                if (action == 1 || action == 3) {
                    broadcastCallFragment.getViewModel().onPtt(false);
                    released = true;
                }
                return released;
            }
            broadcastCallFragment.getViewModel().onPtt(true);
            z = true;
        }
        return z;
    }
}
