package app.connect

import android.content.Intent
import android.os.Looper
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The service's end (the system destroys it once it stopped) tears its container down: the media engine's sounds, loaded at its start, are released. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ShutdownTaskTest {
    @get:Rule val started = StartedApp()

    @Test
    fun destroyedServiceReleasesItsSounds() {
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.none")).create()
        val audio = started.container.mediaEngine.owner
        started.idleUntil { audio.soundPool != null }
        assertNotNull(audio.soundPool)

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(audio.soundPool)
    }
}
