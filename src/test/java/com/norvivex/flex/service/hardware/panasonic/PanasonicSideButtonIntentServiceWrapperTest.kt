package com.norvivex.flex.service.hardware.panasonic

import android.content.Intent
import android.os.Looper
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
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

/** The Panasonic app button 5 takes the floor while pressed (state 0) and gives it back on release (state 1); other buttons do nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PanasonicSideButtonIntentServiceWrapperTest {
    @get:Rule val started = StartedApp()

    private fun button(button: Int, state: Int) {
        val intent = Intent("com.panasonic.seldatec.android.api.appbutton.intent.APPBUTTON")
            .putExtra("button", button).putExtra("state", state)
        Robolectric.buildService(PanasonicSideButtonIntentServiceWrapper::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun appButtonFiveWorksTheFloor() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        button(4, 0)
        started.idleUntil { ptt.getState().requested }
        assertFalse(ptt.getState().requested)

        button(5, 0)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        button(5, 1)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }
}
