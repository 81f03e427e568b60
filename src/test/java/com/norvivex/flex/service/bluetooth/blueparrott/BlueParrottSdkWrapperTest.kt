package com.norvivex.flex.service.bluetooth.blueparrott

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.fenbetec.PttFeatures
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * With the BlueParrott setting on, a Bluetooth connection makes the service connect the
 * headset SDK and show why it failed (the SDK's stand-in has no headset); with it off, nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BlueParrottSdkWrapperTest {
    @get:Rule val started = StartedApp()

    private fun aclConnected() {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66")
        started.app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bluetoothConnectionTriesTheHeadsetOnlyWhileTheSettingIsOn() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        val service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.none")).create()
        aclConnected()
        assertNull(ShadowToast.getTextOfLatestToast())

        prefs.edit().putBoolean("blueparrott", true).commit()
        aclConnected()
        assertEquals("No Headset Connected", ShadowToast.getTextOfLatestToast())

        prefs.edit().putBoolean("blueparrott", false).commit()
        ShadowToast.reset()
        aclConnected()
        assertNull(ShadowToast.getTextOfLatestToast())
        service.destroy()
    }

    @Test
    fun stoppingBeforeStartDoesNotThrow() {
        val wrapper = BlueParrottSdkWrapper(started.app, GlobalContext.get().get<PttFeatures>())
        wrapper.stop()
    }
}
