package com.norvivex.flex.service.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Bluetooth PTT mic's TALK events take and give back the floor; the mic going away releases it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BluetoothDKPTTReceiverTest {
    @get:Rule val started = StartedApp()

    private fun talk(value: Int) = started.app.sendBroadcast(Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
        .addCategory("android.bluetooth.headset.intent.category.companyid.85")
        .putExtras(Bundle().apply { putSerializable(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, arrayOf<Any>("TALK", value)) }))

    @Test
    fun talkEventsWorkTheFloorAndTheMicDisconnectReleasesIt() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        talk(1)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)
        talk(0)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)

        talk(1)
        started.idleUntil { ptt.getState().grantedUser != null }
        val mic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        shadowOf(mic).setName("DellKing PTT Mic")
        started.app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, mic))
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }
}
