/*
 * Draws each int from the Random that implStorage.get() returns on each call.
 */
package rng

import java.util.Random

class ThreadLocalRandomSource : RandomIntSource() {

    val implStorage = ThreadLocalRandomStorage()

    override fun random(): Random = implStorage.get()
}
