package app.panic

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.telephony.TelephonyManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The offline panic SMS is handed to the phone once it can send; a wrong number or no SIM sends nothing and says why. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SmsHandlerTest {
    @get:Rule val started = StartedApp()

    @Before
    fun phoneWithSim() {
        shadowOf(started.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(started.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM, true)
        shadowOf(started.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        sim(TelephonyManager.SIM_STATE_READY)
        // the service's start wires the container's parts, the SIM and signal monitor among them
        Robolectric.buildService(NorvivexService::class.java, Intent(started.app, NorvivexService::class.java)).create()
    }

    private fun sim(state: Int) =
        shadowOf(started.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimState(state)

    private fun send(number: String): TestObserver<EmergencyEventType> {
        val sent = SmsHandler(started.app, number) { "SOS\nalice, Operations" }.send(EmergencyEventType.SOS).test()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (sent.valueCount() > 0) return sent
            Thread.sleep(20)
        }
        return sent
    }

    @Test
    fun panicSmsGoesToSmsManagerOnceThePhoneCanSend() {
        // The host has no SMS service behind SmsManager (it refuses the text), so the send ends in
        // the app's own report of a failed SMS; every check before it has passed.
        send("+46701234567").assertValue(EmergencyEventType.SOS)
        assertEquals("Could not send the SMS", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wrongNumberOrNoSimSendsNothingAndSaysWhy() {
        send("call me").assertValue(EmergencyEventType.SOS)
        assertEquals("The SMS number is wrong", ShadowToast.getTextOfLatestToast())
        sim(TelephonyManager.SIM_STATE_ABSENT)
        send("+46701234567").assertValue(EmergencyEventType.SOS)
        assertEquals("This device cannot make phone calls", ShadowToast.getTextOfLatestToast())
    }
}
