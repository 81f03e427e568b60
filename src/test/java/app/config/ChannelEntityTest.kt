package app.config

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChannelEntityTest {

    private fun user(id: Int, current: Boolean, covert: Boolean) =
        UserEntity(id, current, UserEntity.Config(covertEmergency = covert), false, false, -1)

    @Test
    fun emergencyChannelIsCovertOnlyForItsCurrentUserWithCovertEmergency() {
        val channel = ChannelEntity("ch", true, 7)
        assertTrue(channel.isEmergencyFor(user(7, true, true)))
        assertFalse(channel.isEmergencyFor(user(7, true, false)))
        assertFalse(channel.isEmergencyFor(user(8, true, true)))
        assertFalse(channel.isEmergencyFor(user(7, false, true)))
        assertFalse(ChannelEntity("ch", false, 7).isEmergencyFor(user(7, true, true)))
    }
}
