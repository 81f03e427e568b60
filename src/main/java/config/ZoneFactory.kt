package config

import app.random.PlatformRandom
import exceptions.ThrowableSuppressor
import rng.IntSource

open class ZoneFactory : ThrowableSuppressor() {

    /**
     * Supplies the platform random source; subclasses may override this.
     */
    override fun createDeduplicator(): IntSource {
        return PlatformRandom()
    }
}
