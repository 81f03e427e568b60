package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import app.multisend.MultiSendFragment
import app.multisend.SelectReceiversFragment
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 59: on the multi-send screen (opened with no receivers, as the channel list's menu item opens it) bob is ticked, and the message sent there reaches him. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MultiSendMessageActivityTest {
    @get:Rule val started = StartedApp()

    private fun View.checkBoxes(): List<CheckBox> =
        (if (this is CheckBox) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).checkBoxes() } } ?: emptyList())

    @Test
    fun tickedUserGetsTheMessage() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val activity = Robolectric.buildActivity(MultiSendMessageActivity::class.java, Intent(started.app, MultiSendMessageActivity::class.java)).setup().get()
            val select = activity.supportFragmentManager.findFragmentByTag(SelectReceiversFragment.TAG)!!.requireView()
            val rows = select.requireViewById<RecyclerView>(R.id.recyclerView_selectReceivers_items)
            val boxes = { rows.measure(0, 0); rows.layout(0, 0, 480, 4000); rows.checkBoxes() }
            started.idleUntil { boxes().any { it.text == "bob" } }
            boxes().single { it.text == "bob" }.performClick()
            val toolbar = select.requireViewById<Toolbar>(R.id.toolbar_selectReceivers)
            assertTrue(toolbar.menu.findItem(R.id.actionMultiSendMessage).isVisible)
            toolbar.menu.performIdentifierAction(R.id.actionMultiSendMessage, 0)
            shadowOf(Looper.getMainLooper()).idle()

            val screen = activity.supportFragmentManager.findFragmentByTag(MultiSendFragment.TAG)!!.requireView()
            screen.requireViewById<MultiAutoCompleteTextView>(R.id.multiAutoCompleteTextView_multiSendMessage_newMessage).setText("Gate 3 is open")
            screen.requireViewById<ImageButton>(R.id.imageButton_multiSendMessage_sendMessage).performClick()
            val received = NorvivexProto.TAMessage.parseFrom(bob.await(MessageType.TAMessage) { NorvivexProto.TAMessage.parseFrom(it).text == "Gate 3 is open" })
            assertEquals(1, received.senderId)
            assertEquals(2, received.userId)
        }
    }
}
