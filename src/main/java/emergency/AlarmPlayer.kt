package emergency

import app.audio2.SoundControl

/**
 * Plays the emergency alarm sound through the app's sound control and stops it again. The sound
 * control is looked up on each call, so nothing is played while the service is not up.
 */
class AlarmPlayer(private val soundControl: () -> SoundControl?) {

    /** The sound id playing now; -1 while none plays. */
    private var playingSound = -1

    /** Plays the sound looped and as an emergency sound, stopping one still playing first. */
    fun play(soundId: Int) {
        stop()
        soundControl()?.playSound(soundId, true, true)
        playingSound = soundId
    }

    /** Stops the sound played last; does nothing when none plays. */
    fun stop() {
        if (playingSound < 0) {
            return
        }
        soundControl()?.postSecondaryEvent(playingSound)
        playingSound = -1
    }
}
