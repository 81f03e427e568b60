package rng

import org.junit.Assert.assertTrue
import org.junit.Test

/** The default random source goes through the platform implementation. */
class IntSourceTest {

    @Test
    fun defaultSourceDrawsFromThePlatformRandom() {
        val values = (1..50).map { IntSource.nextInt() }.toSet()
        assertTrue(values.size > 1)
    }
}
