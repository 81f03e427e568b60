package rng

import java.io.Serializable
import platform.Platform

/**
 * Int value source for random number generation.
 */
public abstract class IntSource {
    /**
     * Generates a next Int value from the sequence of random Ints.
     */
    public abstract fun nextInt(): Int

    /**
     * Default instance, delegating to the platform source.
     */
    public companion object Default : IntSource(), Serializable {
        /**
         * Chosen once, when the companion is initialised. Every nextInt call on Default forwards
         * to this source.
         */
        internal val SystemSource: IntSource = Platform.current.defaultPlatformRandom()

        override fun nextInt(): Int = SystemSource.nextInt()
    }

}
