package app.panic

import android.content.Intent
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.hardware.api.NorvivexApiBroadcastReceiverWrapper
import host.StandInRest
import host.StartedApp
import host.logInForEmergencies
import host.putLoneWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A lone worker whose properties turn on the panic e-mail presses the SOS key: the gateway gets the e-mail to the configured address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmailEmergencyHandlerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun sosKeyOfALoneWorkerWithPanicEmailMailsTheConfiguredAddress() {
        rest.putLoneWorker(""""panic_email_enabled":true,"emergency_email":"desk@example.org"""")
        started.logInForEmergencies(rest)
        val lwp = rest.connectedGateway()!!.connection.userProperties!!
        started.idleUntil { lwp.hasValue() }

        started.app.sendBroadcast(Intent("android.intent.action.SOS.down").setClass(started.app, NorvivexApiBroadcastReceiverWrapper::class.java))
        started.idleUntil { "POST actions/email" in rest.server.requests }
        val kept = rest.get("actions/email")["emails"]?.asJsonArray
        assertEquals("desk@example.org", kept?.singleOrNull()?.asJsonObject?.get("to")?.asString)
        // the gateway's answer is taken on the main thread: a failed send says the address is wrong
        val wrong = started.app.getString(R.string.panic_call_email_wrong)
        started.idleUntil(2_000) { ShadowToast.showedToast(wrong) }
        assertFalse(ShadowToast.showedToast(wrong))
    }
}
