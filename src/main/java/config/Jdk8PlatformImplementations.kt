/*
 * Overrides the inherited default random source to return a PlatformRandom.
 */
package config

import app.random.PlatformRandom
import exceptions.Jdk7PlatformImplementations
import rng.IntSource

open class Jdk8PlatformImplementations : Jdk7PlatformImplementations() {

    override fun defaultPlatformRandom(): IntSource {
        return PlatformRandom()
    }
}
