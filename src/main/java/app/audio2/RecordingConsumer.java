/*
 * Handles two kinds of events for an AudioController, chosen by kind. Kind 0 receives the wanted
 * recording state. Under audioLock it starts a "record" thread running a freshly configured
 * RecordRunnable, passes new flags to a live recorder, or interrupts and drops the thread. It then
 * refreshes the audio state. Any other kind receives a pair of numbers and runs a SoundLoadTask
 * for them through runSynchronized. SetupRunnable feeds it each soundResIds entry.
 */
package app.audio2;

import android.content.SharedPreferences;

import app.config.ConfigHelper;
import app.config.UserProfile2;
import app.dispatch7.ServiceEventHandler;
import app.playback.AudioInput;
import app.playback.FileAudioInput;
import app.playback.RecordRunnable;
import app.connect.ServiceFacade;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import kotlin.Pair;

public final class RecordingConsumer implements Consumer {
    public final int kind;
    public final AudioController owner;

    public RecordingConsumer(AudioController audioController, int kind) {
        this.owner = audioController;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AudioController audioController = this.owner;
                Boolean state = (Boolean) obj;
                Intrinsics.checkNotNullParameter(audioController, "this$0");
                Intrinsics.checkNotNullExpressionValue(state, "state");
                boolean booleanValue = state.booleanValue();
                int flags = audioController.flags;
                // GSM call state and the FDX mic check are read once, before the lock, and the
                // same values are logged on entry and exit.
                boolean isGsmCallActive = audioController.telephonyWrapper.isGsmCallActive();
                boolean fdxCallMicOff = audioController.fdxCallStarted && !audioController.micAllowed;
                String tag = AudioController.TAG;
                Logger2.debug(tag, "=>internalSetRecording state=" + booleanValue + "  micSettings=" + audioController.getAudioStreamType() + " flags=" + flags + " isGSMCall=" + isGsmCallActive + " isFDXCallMicOff=" + fdxCallMicOff);
                Object lock = audioController.audioLock;
                synchronized (lock) {
                    // Writes back the flags read before the lock, so the controller holds the
                    // value this call acts on.
                    audioController.flags = flags;
                    // Recording runs only if asked for, with no GSM call and not in an FDX call
                    // with the mic disallowed. Example: state true during a GSM call takes the
                    // stop branch.
                    if (booleanValue && !isGsmCallActive && !fdxCallMicOff) {
                        // With no transport a start request does nothing: no thread is started and
                        // none is stopped.
                        if (audioController.transport != null) {
                            Thread thread = audioController.recordingThread;
                            // A new thread starts only when none exists or the last one has died.
                            // A live thread keeps its recorder, which only gets the new flags.
                            if (thread == null || !thread.isAlive()) {
                                UserProfile2 currentUser = audioController.userManager.getCurrentUser();
                                // Encoder settings are re-read from the current user's profile on
                                // every start, so profile changes apply from the next recording.
                                audioController.encoderConfig.vbr = ConfigHelper.isCodecAudioVbr(currentUser);
                                audioController.encoderConfig.fec = ConfigHelper.isCodecAudioFecEnabled(currentUser);
                                AudioController.EncoderConfig encoderConfig = audioController.encoderConfig;
                                // An unset bitrate defaults to 10000.
                                Number integer = currentUser.getInt("bitrate", 10000);
                                Intrinsics.checkNotNullExpressionValue(integer, "getIntConfig(U_CODEC_AUDIO_BITRATE, 10000)");
                                encoderConfig.bitrate = integer.intValue();
                                audioController.encoderConfig.packetLossPercent = ConfigHelper.getPacketLossPerc(currentUser);
                                audioController.encoderConfig.complexity = ConfigHelper.getCodecComplexity(currentUser);
                                SharedPreferences sharedPreferences = audioController.prefs;
                                // The mic audio effect is off when preferences are missing or the
                                // key is unset.
                                boolean useAudioEffect = sharedPreferences == null ? false : sharedPreferences.getBoolean("use_audio_effect_mic", false);
                                AudioController.EncoderConfig encoderConfig2 = audioController.encoderConfig;
                                int audioStreamType = audioController.getAudioStreamType();
                                AudioInput feeder = audioController.feeder;
                                FileAudioInput fileAudioInput = audioController.pttAutoTest;
                                boolean isActive = audioController.isActive();
                                Float gain = audioController.settings.getMicVolumeLevel();
                                ServiceFacade serviceFacade = audioController.serviceManagers;
                                // The recorder gets a ServiceEventHandler of kind 9 bound to this
                                // controller, plus the mic gain from settings.
                                audioController.recorder = new RecordRunnable(encoderConfig2, audioStreamType, flags, feeder, fileAudioInput, isActive, useAudioEffect, gain, serviceFacade, new ServiceEventHandler(audioController, 9));
                                RecordRunnable recordRunnable = audioController.recorder;
                                Thread thread2 = new Thread(recordRunnable, "record");
                                audioController.recordingThread = thread2;
                                // The thread is started while audioLock is held, so another event
                                // can't start a second one meanwhile.
                                thread2.start();
                            } else {
                                Thread thread3 = audioController.recordingThread;
                                Intrinsics.checkNotNull(thread3);
                                if (thread3.isAlive()) {
                                    RecordRunnable recordRunnable2 = audioController.recorder;
                                    if (recordRunnable2 != null) {
                                        recordRunnable2.updateFlags(flags);
                                    }
                                }
                            }
                        }
                    } else {
                        // The thread is interrupted but not joined, so it may still run briefly
                        // after this returns. The fields are cleared at once.
                        audioController.recorder = null;
                        Thread thread4 = audioController.recordingThread;
                        if (thread4 != null) {
                            thread4.interrupt();
                        }
                        audioController.recordingThread = null;
                    }
                }
                // Runs outside the lock in both branches, after the recorder fields are settled.
                audioController.updateAudioState();
                Logger2.debug(tag, "<=internalSetRecording state=" + booleanValue + "  micSettings=" + audioController.getAudioStreamType() + " flags=" + flags + " isGSMCall=" + isGsmCallActive + " isFDXCallMicOff=" + fdxCallMicOff);
                return;
            default:
                AudioController audioController2 = this.owner;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(audioController2, "this$0");
                // Each element must be a kotlin Pair of Numbers; anything else fails the cast.
                int intValue = ((Number) pair.getFirst()).intValue();
                int intValue2 = ((Number) pair.getSecond()).intValue();
                audioController2.runSynchronized(new SoundLoadTask(audioController2, intValue, intValue2));
                return;
        }
    }
}
