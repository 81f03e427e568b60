package com.norvivex.flex.app

import android.content.Intent
import android.os.Looper
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.norvivex.flex.app.main.FlexApplication

/** A TLS handshake failure of a REST call, broadcast as the interceptor does, shows the TLS error toast. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TlsErrorReceiverTest {
    @get:Rule val started = StartedApp()

    @Test
    fun tlsErrorBroadcastShowsToast() {
        started.app.sendBroadcast(Intent("retrofit.tls_error"), "com.norvivex.flex.BROADCASTS.TO_FLEX")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Secure connection failed", ShadowToast.getTextOfLatestToast())
    }
}
