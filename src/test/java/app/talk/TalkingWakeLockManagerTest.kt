package app.talk

import androidx.preference.PreferenceManager
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

/** Job 44: incoming talk wakes the screen and brings the app forward over the keyguard, when the setting asks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TalkingWakeLockManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun talkWakesAndRaisesTheAppOnlyWithTheSetting() {
        Robolectric.buildService(NorvivexService::class.java).create()
        FeatureRefreshConsumer(started.container.featureManager,
            started.container.getComponent(UserManager::class.java).getCurrentUser(), false).accept(0)
        // the container's fan-out of sound events, as the audio engine raises them
        val sound = started.container.AudioObserver()

        sound.onSoundConfigured(3, false, 3, true)
        assertNull("off by default", shadowOf(started.app).nextStartedActivity)

        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("bring_to_foreground_on_ptt", true).commit()
        sound.onSoundConfigured(3, false, 3, true)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        val raised = shadowOf(started.app).nextStartedActivity
        assertEquals(MainDrawerActivity::class.java.name, raised.component!!.className)
        assertTrue(raised.getBooleanExtra("release_keyguard", false))

        sound.onSoundConfigured(3, false, 3, false)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
