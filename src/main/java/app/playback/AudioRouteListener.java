/*
 * Handles sound configuration callbacks, which AudioOutput registers while its loop runs. A new
 * stream type selects the media or voice pool and asks the playback loop to restart on it. Unless
 * told otherwise, it also reports the last talker as idle.
 */
package app.playback;

import app.audio2.SoundEventCallback;
import app.controller.PttManager;
import logging.Logger2;

public final class AudioRouteListener implements SoundEventCallback {
    public final AudioOutput audioOutput;

    @Override
    public final void onSoundConfigured(int id, boolean enabled, int streamType, boolean keepTalker) {
        AudioOutput output = this.audioOutput;
        // Stream type 3 (STREAM_MUSIC) maps to flag 0 and every other type to flag 1. routeFlag
        // starts at -1, so the first callback always triggers a restart.
        int flag = streamType != 3 ? 1 : 0;
        synchronized (output) {
            if (output.routeFlag != flag) {
                output.routeFlag = flag;
                Logger2.debug("AudioOutput", "restartAudioOutput flag=" + flag);
                if (flag == 0) {
                    output.pendingPool = output.mediaPool;
                    output.outputName = "user: STREAM_MUSIC";
                } else if (flag == 1) {
                    output.pendingPool = output.voicePool;
                    output.outputName = "user: STREAM_VOICE_CALL";
                } else {
                    output.pendingPool = output.mediaPool;
                    output.outputName = "user: STREAM_MUSIC";
                }
                // Leave the running loop so it restarts on the new output
                output.restartPending = true;
                output.running = false;
            }
        }
        output.isGsmDisableVoice = output.soundControl.isWaiting();
        // Unless keepTalker is set, the last played user is reported with talk state 0 and
        // cleared.
        if (!keepTalker) {
            int userId = output.activeUserId;
            if (userId != -1) {
                PttManager pttManager = output.pttManager;
                if (pttManager != null) {
                    pttManager.onTalkStateChanged(userId, 0);
                    output.activeUserId = -1;
                }
            }
        }
    }

    public AudioRouteListener(AudioOutput audioOutput) {
        this.audioOutput = audioOutput;
    }
}
