package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import rng.RandomIntSource

/**
 * Hands out the calling thread's own ThreadLocalRandom on each call.
 */
class PlatformRandom : RandomIntSource() {

    override fun random(): Random = ThreadLocalRandom.current()
}
