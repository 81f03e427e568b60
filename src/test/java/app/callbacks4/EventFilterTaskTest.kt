package app.callbacks4

import app.config.Channel2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EventFilterTaskTest {

    private fun channel(name: String) = Channel2().apply { this.name = name }

    @Test
    fun channelSearchIgnoresCaseAndAnEmptyTextMatchesAll() {
        assertTrue(EventFilterTask("", 1).test(channel("Ops")))
        assertTrue(EventFilterTask("ops", 1).test(channel("Night OPS")))
        assertFalse(EventFilterTask("ops", 1).test(channel("Dispatch")))
    }

    @Test
    fun configUpdatesMatchOnTheirKeyOnly() {
        val filter = EventFilterTask("allow_msg", 2)
        assertTrue(filter.test(Triple(1, "allow_msg", "true")))
        assertFalse(filter.test(Triple(1, "umhc", "allow_msg")))
    }
}
