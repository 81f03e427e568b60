package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import android.widget.MultiAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import app.multisend.MultiSendFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 59: with its receivers given (users and channels), the multi-send screen lists each message sent and clears the input; blank input sends nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MultiSendMessageActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun sentMessagesAreListedAndBlankInputIsIgnored() {
        val intent = Intent(started.app, MultiSendMessageActivity::class.java)
            .putExtra("multi_send_user_ids", intArrayOf(2))
            .putExtra("multi_send_channel_ids", intArrayOf(1, 2))
        val activity = Robolectric.buildActivity(MultiSendMessageActivity::class.java, intent).setup().get()
        val screen = activity.supportFragmentManager.findFragmentByTag(MultiSendFragment.TAG)!!.requireView()
        val input = screen.requireViewById<MultiAutoCompleteTextView>(R.id.multiAutoCompleteTextView_multiSendMessage_newMessage)
        val send = screen.requireViewById<ImageButton>(R.id.imageButton_multiSendMessage_sendMessage)
        val sent = screen.requireViewById<RecyclerView>(R.id.recyclerView_multiSendMessage)

        input.setText("   ")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, sent.adapter!!.itemCount)
        assertEquals("   ", input.text.toString())

        input.setText("  Gate 3 is open ")
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sent.adapter!!.itemCount)
        assertEquals("", input.text.toString())
    }
}
