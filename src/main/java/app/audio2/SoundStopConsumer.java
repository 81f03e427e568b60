/*
 * Runs on each tick of a timer stream. It plays sound 17 when the shared sound ref is set, and
 * disposes the controller's connectionSub unless flag and the voice ref are both true. Both refs
 * are shared BooleanRef objects, so their values are read at tick time.
 */
package app.audio2;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class SoundStopConsumer implements Consumer {
    public final BooleanRef sound;
    public final AudioController owner;
    public final boolean flag;
    public final BooleanRef voice;

    public SoundStopConsumer(BooleanRef sound, AudioController audioController, boolean flag, BooleanRef voice) {
        this.sound = sound;
        this.owner = audioController;
        this.flag = flag;
        this.voice = voice;
    }

    @Override
    public final void accept(Object obj) {
        BooleanRef sound = this.sound;
        AudioController audioController = this.owner;
        boolean flag = this.flag;
        BooleanRef voice = this.voice;
        Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(sound, "$sound");
        Intrinsics.checkNotNullParameter(audioController, "this$0");
        Intrinsics.checkNotNullParameter(voice, "$voice");
        // Sound 17 plays with its first flag true and the captured flag passed on.
        if (sound.element) {
            audioController.playSound(17, true, flag);
        }
        // Example: flag true and voice false disposes; flag true and voice true keeps the
        // subscription.
        if (!flag || !voice.element) {
            Disposable disposable = audioController.connectionSub;
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
