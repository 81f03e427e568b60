/*
 * Handles two kinds of stream events for an AudioController, chosen by kind. Kind 0 reacts to GSM
 * call state: it pauses or resumes pooled sounds when the account setting allows, then switches
 * volume boost off or refreshes the audio state. Any other kind treats each emission as a tick and
 * replays the last message sound.
 */
package app.audio2;

import beacon.presenter.AccountSettings;

import download.EventBus;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CallStateConsumer implements Consumer {
    public final int kind;
    public final AudioController owner;

    public CallStateConsumer(AudioController audioController, int kind) {
        this.owner = audioController;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AudioController audioController = this.owner;
                Boolean isGsmCall = (Boolean) obj;
                Intrinsics.checkNotNullParameter(audioController, "this$0");
                AccountSettings settings = audioController.settings;
                // Sounds are paused or resumed only when settings exist and enable GSM-call
                // handling. The volume-boost and audio-state step after this block runs in every
                // case.
                if (settings != null && settings.isUseAudioEffectGsmDisableEvents()) {
                    Intrinsics.checkNotNullExpressionValue(isGsmCall, "isGSMCall");
                    if (isGsmCall.booleanValue()) {
                        EventBus.post(PauseSoundsStartLog.INSTANCE);
                        for (SoundInfo soundInfo : audioController.soundsById.values()) {
                            // Only sounds with a stream id other than -1 are touched, bracketed by
                            // the start and end log events.
                            if (soundInfo.getStreamId() != -1) {
                                boolean paused = soundInfo.getPaused();
                                audioController.postSecondaryEvent(soundInfo.getSoundId());
                                // The paused flag is read before postSecondaryEvent and written to
                                // both pending and paused afterwards. Both flags therefore hold
                                // the value seen before that call.
                                soundInfo.setPending(paused);
                                soundInfo.setPaused(paused);
                            }
                        }
                        EventBus.post(PauseSoundsEndLog.INSTANCE);
                    } else {
                        audioController.resumeSounds();
                    }
                }
                Intrinsics.checkNotNullExpressionValue(isGsmCall, "isGSMCall");
                // During a GSM call while recording, only volume boost is turned off and
                // updateAudioState is skipped. Otherwise, for example when the call ends, the
                // audio state is refreshed.
                if (isGsmCall.booleanValue() && audioController.isRecordingNow()) {
                    audioController.setVolumeBoost(false);
                    return;
                } else {
                    audioController.updateAudioState();
                    return;
                }
            default:
                AudioController audioController2 = this.owner;
                Long l = (Long) obj;
                Intrinsics.checkNotNullParameter(audioController2, "this$0");
                // The Long value is ignored; every emission replays lastMessageId with both flags
                // false.
                audioController2.playSound(audioController2.lastMessageId, false, false);
                return;
        }
    }
}
