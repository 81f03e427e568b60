/*
 * Loads resId into the owner's SoundPool at priority 1 and stores a new SoundInfo, holding the
 * pool's id, under soundId, replacing any earlier entry. A null pool throws at the !! and, like
 * any failure, is only logged.
 */
package app.audio2

import android.media.SoundPool
import download.EventBus

class SoundLoadTask(
    val owner: AudioController,
    val soundId: Int,
    val resId: Int
) : Function0<Unit> {
    override fun invoke() {
        try {
            val map = owner.soundsById
            val pool: SoundPool = owner.soundPool!!
            val loadedId = pool.load(owner.context, resId, 1)
            val info = SoundInfo(loadedId)
            map[soundId] = info
        } catch (e: Exception) {
            EventBus.logError(SoundLoadFailedLog(e))
        }
    }
}
