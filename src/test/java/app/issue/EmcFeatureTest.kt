package app.issue

import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.features3.FeatureManager
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import nfc.NfcFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The task feature comes on with alice's right allow_cad and goes off when an operator takes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmcFeatureTest {
    @get:Rule val started = StartedApp()

    private fun features() = AppComponentHolder.getComponent(FeatureManager::class.java)

    /** DispatchCallback kind 16: the NFC feature is given the task feature's forwarder, and loses it when the right is taken. */
    @Test
    fun tasksListenToNfcWhileAllowed() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val emc = features().getFeature(EmcFeature::class.java)!!
        val nfc = features().getFeature(NfcFeature::class.java)!!
        started.idleUntil { emc.issueListener != null && emc.issueListener in nfc.listeners }
        assertTrue(emc.issueListener in nfc.listeners)
        started.server!!.setUserConfig("alice", "allow_cad", "0")
        started.idleUntil { emc.issueListener !in nfc.listeners }
        assertFalse(emc.issueListener in nfc.listeners)
    }

    /** With OFS orders (no NFC and QR hook) the feature goes off as well when the right is taken. */
    @Test
    fun ofsTasksGoOffWhenTheRightIsTaken() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("use_ofs1" to "1")))
        val emc = features().getFeature(EmcFeature::class.java)!!
        started.idleUntil { emc.manager is OfsRepository }
        assertTrue(emc.manager is OfsRepository)
        started.server!!.setUserConfig("alice", "allow_cad", "0")
        started.idleUntil { emc.manager !is OfsRepository }
        assertFalse(emc.manager is OfsRepository)
    }

    /** The task manager the feature stops when the right is taken no longer follows the gateway's task and group events. */
    @Test
    fun aStoppedTaskManagerLetsGoOfTheGatewayEvents() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val emc = features().getFeature(EmcFeature::class.java)!!
        started.idleUntil { emc.controller is EmcIssueManager }
        val manager = emc.controller as EmcIssueManager
        started.server!!.setUserConfig("alice", "allow_cad", "0")
        started.idleUntil { emc.controller == null }
        assertTrue(manager.disposables.isDisposed)
    }
}
