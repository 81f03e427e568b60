package app.panic

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.telephony.TelephonyManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Job 87: the offline panic call dials the configured number once a call is possible; without a SIM or the call permission it dials nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PhoneCallHandlerTest {
    @get:Rule val started = StartedApp()
    private val number = "+46701234567"

    @Before
    fun phoneWithDialer() {
        val pm = shadowOf(started.app.packageManager)
        pm.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        pm.setSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM, true)
        pm.addResolveInfoForIntent(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.phone"; name = "Dialer" }
        })
        sim(TelephonyManager.SIM_STATE_READY)
        // the service's start wires the container's parts, the SIM and signal monitor among them
        Robolectric.buildService(NorvivexService::class.java, Intent(started.app, NorvivexService::class.java)).create()
        while (shadowOf(started.app).nextStartedActivity != null) Unit
    }

    private fun sim(state: Int) =
        shadowOf(started.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(state)

    private fun dial(): Intent? {
        val result = PhoneCallHandler(started.app, number).send(EmergencyEventType.FALL).test()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.valueCount() > 0) return@repeat
            Thread.sleep(20)
        }
        result.assertValue(EmergencyEventType.FALL)
        return shadowOf(started.app).nextStartedActivity
    }

    @Test
    fun panicCallDialsTheConfiguredNumber() {
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        val call = dial()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:$number", call.dataString)
    }

    @Test
    fun withoutSimOrCallPermissionNothingIsDialled() {
        shadowOf(started.app).denyPermissions(Manifest.permission.CALL_PHONE)
        assertNull(dial())
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        sim(TelephonyManager.SIM_STATE_ABSENT)
        assertNull(dial())
        assertEquals("Panic call sim is absent", ShadowToast.getTextOfLatestToast())
    }
}
