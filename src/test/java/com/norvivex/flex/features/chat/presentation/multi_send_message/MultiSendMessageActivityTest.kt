package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.view.View
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.multisend.MultiSendFragment
import app.shortcuts2.ShortcutsFragment
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import communication.preset.PresetType
import communication.preset.TileController
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import usersettings.UserSettingsReader

/**
 * Job 59: alice's stored mass-message preset for bob sits on her shortcuts home (shtvw); a tap on
 * it opens the multi-send screen for bob, and the message sent there reaches him. (The first
 * commit offers no other way in: the channel list always hides its "select receivers" item and
 * the preset creator leaves the mass-message type out, so the preset is stored as the creator
 * stores presets.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MultiSendMessageActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun massMessagePresetSendsToBob() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "shtvw", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            val koin = GlobalContext.get()
            koin.get<TileController>().saveShortcut(false, null, koin.get<UserSettingsReader>().getUserSetting(), 1, PresetType.MassMessage, listOf(2), emptyList())
            val main = started.mainScreen().get().apply { tapDrawerItem(R.string.shortcuts_title) }
            started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmContent) is ShortcutsFragment }
            val grid = main.supportFragmentManager.findFragmentById(R.id.frmContent)!!.requireView().requireViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
            val label = main.getString(R.string.communication_preset_shortcut_action_mass_message)
            fun tile() = grid.run { measure(0, 0); layout(0, 0, 480, 4000); (0 until childCount).map { getChildAt(it) } }
                .mapNotNull { it.findViewById<TextView>(R.id.textView_subtitle) }.singleOrNull { it.text == label }?.parent as View?
            started.idleUntil { tile()?.isSelected == false }
            main.settle()
            tile()!!.performClick()
            val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == MultiSendMessageActivity::class.java.name }
            val screen = Robolectric.buildActivity(MultiSendMessageActivity::class.java, opened).setup().get()
                .supportFragmentManager.findFragmentByTag(MultiSendFragment.TAG)!!.requireView()
            screen.requireViewById<MultiAutoCompleteTextView>(R.id.multiAutoCompleteTextView_multiSendMessage_newMessage).setText("Gate 3 is open")
            screen.requireViewById<ImageButton>(R.id.imageButton_multiSendMessage_sendMessage).performClick()
            val received = NorvivexProto.TAMessage.parseFrom(bob.await(MessageType.TAMessage) { NorvivexProto.TAMessage.parseFrom(it).text == "Gate 3 is open" })
            assertEquals(1, received.senderId)
            assertEquals(2, received.userId)
        }
    }
}
