/*
 * Builds a new SoundController on each invoke, backed by a new AudioController wired from the
 * shared ServiceContainer's context, storage, monitors and logger.
 */
package app.connect

import app.audio2.AudioController
import app.audio2.SoundController

class CallManagerFactory(
    val service: ServiceContainer
) : Function0<SoundController> {

    override fun invoke(): SoundController {
        val s = service
        val audioController = AudioController(s.context, s.storage, s.userManager, s.AudioObserver(), s.gsmSignalMonitor, s.statsManager, s.logger, s)
        return SoundController(audioController, s.logger)
    }
}
