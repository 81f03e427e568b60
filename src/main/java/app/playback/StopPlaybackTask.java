package app.playback;

import kotlin.jvm.functions.Function0;

// Function0 that switches recording off on the owner's recorder.
public final class StopPlaybackTask implements Function0 {
    public final RecordRunnable owner;

    public StopPlaybackTask(RecordRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        this.owner.autoTest.getPttService().applyState(false, 0);
        return null;
    }
}
