package app.config

import com.norvivex.flex.service.model.DynamicCall
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Video streams checks membership of a stream channel through UserManager.getUserById, which
 * yields null for users it does not know; those invitees are skipped.
 */
class ChannelDynamicCallMemberTest {

    private fun user(id: Int) = UserProfile2().apply { userId = id }

    private val known = mapOf(7 to user(7))

    private fun channel(invited: List<Int>) = Channel2().apply {
        dynamicCall = DynamicCall(invited, "1", "video stream #a", 5, 1, 9, 30)
    }

    @Test
    fun currentUserIsMemberOnlyWhenInvitedAndKnown() {
        assertTrue(channel(listOf(3, 7)).containsUser(user(7), known::get))
        assertFalse(channel(listOf(3, 8)).containsUser(user(8), known::get))
        assertFalse(Channel2().containsUser(user(7), known::get))
    }
}
