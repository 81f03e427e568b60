package actions2

import android.os.Looper
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import host.StandInPeer
import host.chooseFirstUsersAction
import host.settle
import android.view.View
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.e2e.SharedKeyDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The E2E feature is licensed by the server, shows its settings item, and each key shared by a user is asked for and taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class E2eFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun licensedFeatureAsksToTakeASharedKey() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("ae2e", "1")
        FeatureRefreshConsumer(features, user, false).accept(0)
        assertNull("not without the server licence allow_e2e", features.getFeature(E2eFeature::class.java))

        started.container.received(MessageType.ServerRecord, NorvivexProto.ServerRecord.newBuilder().setId(1)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("allow_e2e").setValue("1")).build())
        FeatureRefreshConsumer(features, user, false).accept(0)
        val feature = features.getFeature(E2eFeature::class.java)
        assertEquals(R.string.feature_e2e_title, feature.defaultItem!!.title)

        started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setUserId(2).setName("bob").build())
        // the first key and one shared later in the same run are each asked for and taken: the settings then hold it
        for (key in listOf("k3y", "n3wKey")) {
            started.container.received(MessageType.Notification, NorvivexProto.Notification.newBuilder()
                .setType("SHARE_KEY_NOTIFICATION").setActor(2).addUserId(user.userId)
                .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("SHARED_KEY").setValue(key)).build())
            val asked = mutableListOf<Pair<Class<*>, android.os.Bundle?>>()
            started.container.dialogManager.host.forEachDialog { _, type, args -> asked += type to args }
            val (type, args) = asked.single()
            assertEquals(SharedKeyDialog::class.java, type)
            assertEquals(key, args!!.getString("receivedDecKey"))
            assertEquals("bob", args.getString("fromUserName"))

            val screen = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val asking = screen.supportFragmentManager.findFragmentByTag(SharedKeyDialog::class.java.simpleName)!!
            asking.requireView().findViewById<View>(R.id.btn_yes)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(key, feature.keyStore!!.decWord)
            assertFalse(started.container.dialogManager.host.hasDialogs())
        }
    }

    /** Sharing: alice (ae2e, her key set) picks bob (ae2e) in the user list; "Share encryption key" sends him her key, and the user's actions close. */
    @Test
    fun theShareKeyActionSendsTheKeyToTheUser() {
        started.loginSettings(serverConfig = mapOf("allow_e2e" to "1"))
        started.server!!.setUserConfig("alice", "ae2e", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            // as the server tells: bob takes part in E2E
            started.container.received(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(users.getUserById(2)!!.accountType).setUserId(2)
                .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("ae2e").setValue("1")).build())
            val features = started.container.featureManager
            started.idleUntil { features.getFeature(E2eFeature::class.java)?.keyStore != null }
            // alice's own key, as her E2E settings hold it
            features.getFeature(E2eFeature::class.java).keyStore!!.encWord = "k3y"

            // the user list (drawer "Users"): bob's actions; "Share encryption key", a checkable item, sends the key and closes them
            val (screen, actions) = started.chooseFirstUsersAction(R.string.feature_e2e_share_key)
            val sent = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "SHARE_KEY_NOTIFICATION" })
            assertEquals("k3y", sent.configList.single { it.key == "SHARED_KEY" }.value)
            screen.settle()
            assertNull(actions.actionMode)
        }
    }
}
