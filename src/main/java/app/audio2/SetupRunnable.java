/*
 * Prepares the sounds of an AudioController for a given index. It first runs a SafeSoundTask under
 * the controller's runSynchronized and posts a start log event. Then, if a sound pool exists, it
 * emits every soundResIds entry on the io scheduler to RecordingConsumer kind 1, which loads each
 * one.
 */
package app.audio2;

import app.chat.ActionRunnable;

import app.emergency.call.CallbackDispatcher;

import download.EventBus;

import io.reactivex.Observable;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class SetupRunnable implements Runnable {
    public final AudioController owner;
    public final int index;

    public SetupRunnable(AudioController audioController, int index) {
        this.owner = audioController;
        this.index = index;
    }
    @Override
    public final void run() {
        AudioController audioController = this.owner;
        int index = this.index;
        Intrinsics.checkNotNullParameter(audioController, "this$0");
        audioController.runSynchronized(new SafeSoundTask(audioController, index));
        EventBus.post(LoadSoundsStartLog.INSTANCE);
        // Without a sound pool the start event is still posted, but no sound is loaded.
        if (audioController.soundPool != null) {
            // REPORT runs once all entries are emitted; any error goes to ON_ERROR_LOG instead.
            Observable.fromIterable(ArraysKt.toList(audioController.soundResIds)).observeOn(audioController.schedulerProvider.ioScheduler()).doOnComplete(ActionRunnable.REPORT).subscribe(new RecordingConsumer(audioController, 1), CallbackDispatcher.ON_ERROR_LOG);
        }
    }
}
