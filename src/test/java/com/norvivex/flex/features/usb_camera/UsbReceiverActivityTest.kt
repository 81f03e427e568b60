package com.norvivex.flex.features.usb_camera

import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.SplashActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An attached USB camera opens the app: the system's attach intent reaches the activity, which starts the app if its services are not up yet, then gets out of the way. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class UsbReceiverActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun usbAttachStartsTheAppOnlyWhenItIsNotRunning() {
        val attach = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(started.app.packageName)
        val target = started.app.packageManager.queryIntentActivities(attach, PackageManager.GET_META_DATA).single().activityInfo
        assertEquals(UsbReceiverActivity::class.java.name, target.name)
        assertTrue(target.exported)
        attach.setClassName(started.app, target.name)

        val first = Robolectric.buildActivity(UsbReceiverActivity::class.java, attach).setup().get()
        assertTrue(first.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)

        started.container.ready = true
        val second = Robolectric.buildActivity(UsbReceiverActivity::class.java, attach).setup().get()
        assertTrue(second.isFinishing)
        assertNull(shadowOf(second).nextStartedActivity)
    }
}
