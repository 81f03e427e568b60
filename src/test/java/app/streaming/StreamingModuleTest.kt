package app.streaming

import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The server's user config "allow_rv" marks the streaming (remote video) module as on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class StreamingModuleTest {
    @get:Rule val started = StartedApp()

    @Test
    fun allowRvFromTheServerTurnsTheModuleOn() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        assertFalse(features.hasFeature(StreamingModule::class.java))

        // an operator allows remote video for alice
        started.server!!.setUserConfig("alice", "allow_rv", "1")
        started.idleUntil { features.hasFeature(StreamingModule::class.java) }
        assertTrue(features.hasFeature(StreamingModule::class.java))
    }
}
