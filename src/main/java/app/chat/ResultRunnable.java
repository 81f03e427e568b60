/*
 * RxJava Action with five shared instances, FIRST to FIFTH, holding kinds 0 to 4. Only kind 0
 * (posts ThumbnailDownloadSuccessLog) and kind 3 (posts LogDisposeCamera) have any effect.
 */
package app.chat;

import app.callbacks6.LogDisposeCamera;

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity;

import download.EventBus;

public final class ResultRunnable implements io.reactivex.functions.Action {
    public static final ResultRunnable FIFTH = new ResultRunnable(4);
    public static final ResultRunnable FIRST = new ResultRunnable(0);
    public static final ResultRunnable FOURTH = new ResultRunnable(3);
    public final int kind;
    public static final ResultRunnable SECOND = new ResultRunnable(1);
    public static final ResultRunnable THIRD = new ResultRunnable(2);

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EventBus.post(ThumbnailDownloadSuccessLog.INSTANCE);
                break;
            }
            case 3: {
                int i = TTPtvMActivity.DEFAULT_FLAG;
                EventBus.post(LogDisposeCamera.INSTANCE);
                break;
            }
            // Kinds 1, 2 and 4 (SECOND, THIRD and FIFTH) land on this no-op.
            default: {
                break;
            }
        }
    }

    public ResultRunnable(int i) {
        this.kind = i;
    }
}
