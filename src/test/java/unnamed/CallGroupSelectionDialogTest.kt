package unnamed

import android.os.Looper
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.dispatch3.PolicyAction
import app.features3.FeatureRefreshConsumer
import app.selection.GroupSelection
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist.UserListFeature

/** Job 39: the full-duplex call entry asks for call groups; the checked channel goes to the user list as the selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class CallGroupSelectionDialogTest {
    @get:Rule val started = StartedApp()

    @Test
    fun pickedChannelIsHandedToTheUserList() {
        Robolectric.buildService(NorvivexService::class.java).create()
        started.container.received(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setChannelId(7).setName("Yard").build())
        started.container.received(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setChannelId(8).setName("Dock").build())
        val features = started.container.featureManager
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("allow_u", "1")
        FeatureRefreshConsumer(features, user, false).accept(0)
        val picked = features.getFeature(UserListFeature::class.java).selectionResults.test()

        PolicyAction.FDX_CALL_ACTION.onClick(started.app)
        val screen = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag(CallGroupSelectionDialog::class.java.simpleName)!!
        val list = dialog.requireView().requireViewById<RecyclerView>(R.id.rvGroupSelection)
        val rows = mutableListOf<CheckBox>()
        started.idleUntil {
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            rows.clear(); (0 until list.childCount).mapTo(rows) { list.getChildAt(it) as CheckBox }
            rows.any { it.text == "Dock" }
        }
        rows.single { it.text == "Dock" }.performClick()
        dialog.requireView().requireViewById<android.view.View>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val selection: GroupSelection = picked.values().single()
        assertEquals(listOf(8), selection.channelIds)
        assertFalse(selection.selectOffline)
        assertFalse(started.container.dialogManager.host.hasDialogs())
    }
}
