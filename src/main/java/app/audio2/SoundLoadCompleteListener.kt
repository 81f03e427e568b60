/*
 * Handles a finished pool load. It finds the entry whose SoundInfo holds the pool's sound id and
 * marks it loaded when status is 0. It then plays it by its map key when streamId is 0 and nothing
 * is pending.
 */
package app.audio2

import logging.Logger2

class SoundLoadCompleteListener(
    val owner: AudioController,
    val soundId: Int,
    val status: Int
) : Function0<Unit> {
    override fun invoke() {
        // A linear search over all entries; an id with no entry is ignored.
        val entry = owner.soundsById.entries.firstOrNull { it.value.soundId == soundId }
        if (entry != null) {
            val id = entry.key
            val info = entry.value
            Logger2.debug(AudioController.TAG, "initSoundPool OnLoadCompleteListener ${id} ${status}")
            if (status == 0) {
                info.loaded = true
            }
            if (info.streamId == 0 && !info.pending) {
                owner.playSound(id, info.muted, info.paused)
            }
        }
    }
}
