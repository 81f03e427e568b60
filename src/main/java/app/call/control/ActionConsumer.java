package app.call.control;

import app.ptt.PttButtonReceiver;
import app.transfer.TransferTask;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stream consumer chosen by kind. Kind 0: an incoming call session was accepted, so the call
 * presenter's call state shows connected. Kind 3: the multi button was held for the long-press
 * timeout, so the timer's long-click action runs. Kind 7: a transfer progress value is shown in
 * the transfer's progress notification (0 to 100).
 */
public final class ActionConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                CallPresenter presenter = (CallPresenter) target;
                String session = (String) obj;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.interactor.showConnected();
                return;
            }
            case 3: {
                PttButtonReceiver.LongPressTimer timer = (PttButtonReceiver.LongPressTimer) target;
                Long tick = (Long) obj;
                Intrinsics.checkNotNullParameter(timer, "this$0");
                timer.getOnLongClick().invoke();
                return;
            }
            case 7: {
                TransferTask task = (TransferTask) target;
                Integer progress = (Integer) obj;
                Intrinsics.checkNotNullParameter(task, "this$0");
                task.progressBuilder.setProgress(100, progress, false);
                task.manager.show(task.notificationId, task.progressBuilder);
                return;
            }
            default:
                throw new IllegalStateException("ActionConsumer kind " + kind + " has no body");
        }
    }
}
