package rng

import java.util.Random

/**
 * Gives each thread its own Random, created on that thread's first get().
 */
class ThreadLocalRandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
