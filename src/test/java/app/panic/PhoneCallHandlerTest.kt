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
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import host.putLoneWorker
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

/**
 * A lone worker whose properties name a panic call number (emergency_phone) presses the SOS
 * key: the app dials that number instead of raising the red screen; without a SIM or the call
 * permission the panic call dials nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PhoneCallHandlerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()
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
    }

    private fun sim(state: Int) =
        shadowOf(started.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(state)

    private fun dial(): Intent? {
        // the service's start wires the container's parts, the SIM and signal monitor among them
        Robolectric.buildService(NorvivexService::class.java, Intent(started.app, NorvivexService::class.java)).create()
        while (shadowOf(started.app).nextStartedActivity != null) Unit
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
    fun sosKeyOfALoneWorkerWithPanicCallDialsTheConfiguredNumber() {
        rest.putLoneWorker(""""panic_call_enabled":true,"emergency_phone":"$number"""")
        started.logInForEmergencies(rest)
        val lwp = rest.connectedGateway()!!.connection.userProperties!!
        started.idleUntil { lwp.hasValue() }

        started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
        var call: Intent? = null
        started.idleUntil {
            call = generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CALL }
            call != null
        }
        assertEquals("tel:$number", call?.dataString)
    }

    @Test
    fun withoutSimOrCallPermissionNothingIsDialled() {
        shadowOf(started.app).denyPermissions(Manifest.permission.CALL_PHONE)
        assertNull(dial())
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        sim(TelephonyManager.SIM_STATE_ABSENT)
        assertNull(dial())
        assertEquals("No SIM card", ShadowToast.getTextOfLatestToast())
    }
}
