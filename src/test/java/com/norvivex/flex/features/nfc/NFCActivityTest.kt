package com.norvivex.flex.features.nfc

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

/** The NFC screen reads NDEF tags while it is shown, and sends the user to the NFC settings when NFC is off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class NFCActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun withNfcOffTheUserIsSentToTheNfcSettings() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val activity = Robolectric.buildActivity(NFCActivity::class.java).setup().get()

        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(started.app.getString(R.string.nfc_required_message), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tagsAreReadOnlyWhileTheScreenIsShown() {
        shadowOf(started.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(started.app)).setEnabled(true)
        val controller = Robolectric.buildActivity(NFCActivity::class.java).setup()
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(started.app))

        assertSame(controller.get(), nfc.enabledActivity)
        assertEquals(NfcAdapter.ACTION_NDEF_DISCOVERED, nfc.filters.single().getAction(0))
        assertTrue(controller.get().intentFilters.single().hasDataType("text/plain"))
        controller.pause()
        assertSame(controller.get(), nfc.disabledActivity)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
