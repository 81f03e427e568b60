package app.config

import app.config.ConfigHelper.getBitrateKbps
import app.config.ConfigHelper.getMapGpsThreshold
import app.config.ConfigHelper.getNoActivityTimeout
import app.config.ConfigHelper.isDateWithinRetention
import app.config.ConfigHelper.isLogoutWithPhraseAllowed
import app.config.ConfigHelper.addDefinition
import app.options.CreationOptions
import app.options.Registration
import com.norvivex.flex.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.error.DefinitionOverrideException
import java.util.Date

class UserProfileConfigTest {

    @Test
    fun bitrateIsConfiguredInBitsAndReadInKbps() {
        val profile = UserProfile2()
        assertEquals(10, profile.getBitrateKbps())
        profile.putSetting("bitrate", "12800")
        assertEquals(12, profile.getBitrateKbps())
    }

    @Test
    fun unreadableNumbersFallBackToTheirDefaults() {
        val profile = UserProfile2()
        profile.putSetting("gpatd", "far")
        profile.putSetting("t_noact_ic", "30.5")
        assertEquals(3.0f, profile.getMapGpsThreshold())
        assertEquals(45L, profile.getNoActivityTimeout(45L))
    }

    @Test
    fun logoutPasswordFlagIsReadUnderItsKey() {
        val profile = UserProfile2()
        assertFalse(profile.isLogoutWithPhraseAllowed())
        profile.putSetting(AppLog.allowLogoutAction, "1")
        assertTrue(profile.isLogoutWithPhraseAllowed())
        assertTrue(AppLog.allowLogoutAction in AppLog.emergencyKeys)
    }

    @Test
    fun shortRetentionsWidenToADay() {
        val twelveHoursAgo = Date(System.currentTimeMillis() - 12 * 3600 * 1000L)
        assertTrue(twelveHoursAgo.isDateWithinRetention(600))
        assertFalse(twelveHoursAgo.isDateWithinRetention(7200))
    }

    @Test
    fun aDefinitionIsReplacedOnlyWithOverride() {
        val definitions = HashSet<Registration>()
        definitions.addDefinition(Registration(String::class))
        try {
            definitions.addDefinition(Registration(String::class))
            throw AssertionError("override without the option was accepted")
        } catch (expected: DefinitionOverrideException) {
        }
        val replacement = Registration(String::class, null, CreationOptions(override = true))
        definitions.addDefinition(replacement)
        assertSame(replacement, definitions.single())
    }
}
