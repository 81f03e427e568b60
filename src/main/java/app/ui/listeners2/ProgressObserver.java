/*
 * Serves as both an RxJava Predicate and a Consumer, holding a target in lambdaArg and a boolean
 * flag. test() is the takeWhile condition for CallRequestView's progress ticks. accept() either
 * refreshes user profiles on receiving a Disposable (mode 1) or passes the stored flag to
 * AudioController.setSpeakerphone (any other mode).
 */
package app.ui.listeners2;

import app.audio2.AudioController;
import app.profiles.UserProfileRepositoryImpl;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import uu.Intrinsics;

public final class ProgressObserver implements Predicate, Consumer {

    // Selects which of the merged lambda bodies accept() runs.
    public final int switching_field;

    public final Object lambdaArg;

    public final boolean flag;

    @Override
    public final void accept(final Object o) {
        switch (this.switching_field) {
            case 1: {
                final boolean flag = this.flag;
                final UserProfileRepositoryImpl userProfileRepositoryImpl = (UserProfileRepositoryImpl) this.lambdaArg;
                final io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
                UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                Intrinsics.checkNotNullParameter((Object) userProfileRepositoryImpl, "this$0");
                // With flag false, mode 1 returns without refreshing.
                if (flag) {
                    userProfileRepositoryImpl.refreshUserProfiles();
                    return;
                }
                break;
            }
            default: {
                final boolean flag = this.flag;
                final AudioController audioController = (AudioController) this.lambdaArg;
                final Boolean b = (Boolean) o;
                final String info = AudioController.TAG;
                Intrinsics.checkNotNullParameter((Object) audioController, "this$0");
                // The Boolean item is ignored, and the value comes from the flag fixed at
                // construction.
                audioController.setSpeakerphone(flag);
            }
        }
    }

    /**
     * Mode 2 reaches accept()'s default branch, so this builds a consumer that calls
     * setSpeakerphone(false) on every item.
     */
    public ProgressObserver(final AudioController lambdaArg) {
        this.switching_field = 2;
        this.lambdaArg = lambdaArg;
        this.flag = false;
    }

    public ProgressObserver(final boolean flag, final Object lambdaArg, final int switching_field) {
        this.switching_field = switching_field;
        this.flag = flag;
        this.lambdaArg = lambdaArg;
    }

    @Override
    public final boolean test(final Object o) {
        final boolean flag = this.flag;
        final CallRequestView callRequestView = (CallRequestView) this.lambdaArg;
        final Integer n = (Integer) o;
        Intrinsics.checkNotNullParameter((Object) callRequestView, "this$0");
        Intrinsics.checkNotNullParameter((Object) n, "it");
        // Example: with flag false and progress 359 the ticks keep flowing, but at 360 the
        // predicate turns false and takeWhile completes the stream. A true flag stops it on the
        // first item. The Integer item itself is only null-checked.
        return !flag && callRequestView.binding.callreqWheel.getProgress() < 360;
    }
}
