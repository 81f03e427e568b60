package com.norvivex.flex.common.camera

import android.app.Activity
import android.graphics.Rect
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.features3.FeatureRefreshConsumer
import app.usbcamera.UsbCameraFeature
import app.users2.UserManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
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

/** A photo from the USB camera, asked with no UVC camera attached, comes back as an error to the caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TakePictureFromUsbCameraTest {
    @get:Rule val started = StartedApp()

    @Test
    fun noAttachedCameraEndsWithAnError() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        val user = started.container.getComponent(UserManager::class.java).getCurrentUser()
        user.putSetting("ptv", "1")
        FeatureRefreshConsumer(features, user, false).accept(0)
        assertTrue(features.hasFeature(UsbCameraFeature::class.java))

        val activity = Robolectric.buildActivity(TakePictureFromUsbCamera::class.java).setup().get()
        // the system creates the preview surface (Robolectric's holder has no frame: one is given)
        val preview = activity.findViewById<SurfaceView>(com.norvivex.flex.ptt100.R.id.preview)!!
        val surface = object : SurfaceHolder by preview.holder { override fun getSurfaceFrame() = Rect(0, 0, 640, 480) }
        shadowOf(preview).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface) }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("Unable to start camera: can't open", shadowOf(activity).resultIntent.getStringExtra("errorMsg"))
    }
}
