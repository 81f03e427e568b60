/*
 * Handles two kinds of events for an AudioController, chosen by kind. Kind 0 refreshes the audio
 * state on every timer tick. Any other kind maps an account type to a stream offset and stores it
 * on the controller.
 */
package app.audio2;

import kotlin.NoWhenBranchMatchedException;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import com.norvivex.flex.AppLog;

public final class StateConsumer implements Consumer {
    public final int kind;
    public final AudioController owner;

    public StateConsumer(AudioController audioController, int kind) {
        this.owner = audioController;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        int offset;
        switch (this.kind) {
            case 0:
                AudioController audioController = this.owner;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(audioController, "this$0");
                audioController.updateAudioState();
                return;
            default:
                AudioController audioController2 = this.owner;
                AppLog.AccountType accountType = (AppLog.AccountType) obj;
                audioController2.getClass();
                // Ordinals map as 0 to -100, 1 to 0, 2 to 100 and 3 to 200; any later ordinal
                // throws NoWhenBranchMatchedException. Example: ordinal 2 sets streamOffset to
                // 100.
                int ordinal = accountType.ordinal();
                if (ordinal == 0) {
                    offset = -100;
                } else if (ordinal == 1) {
                    offset = 0;
                } else if (ordinal == 2) {
                    offset = 100;
                } else if (ordinal == 3) {
                    offset = 200;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                audioController2.streamOffset = offset;
                return;
        }
    }
}
