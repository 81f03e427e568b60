package com.norvivex.flex.service.hardware.api

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The firmware's PTT key broadcasts to the manifest receiver take and give back the floor on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class NorvivexApiBroadcastReceiverWrapperTest {
    @get:Rule val started = StartedApp()

    private fun key(action: String) =
        started.app.sendBroadcast(Intent(action).setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))


    @Test
    fun pttKeyTakesTheFloorAndReleasesItUnlessHardwarePttIsOff() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        key("android.intent.action.PTT.down")
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        key("android.intent.action.PTT.up")
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)

        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("use_hw_intents_ptt", false).commit()
        key("android.intent.action.PTT.down")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(ptt.getState().requested)
    }
}
