package rng

import java.util.Random

/**
 * Int value source which uses an instance of [Random] under the hood.
 */
public abstract class RandomIntSource : IntSource() {
    /**
     * Final so that every subclass draws its values from the Random it supplies.
     */
    final override fun nextInt(): Int = random().nextInt()

    public abstract fun random(): Random
}
