package com.norvivex.flex.features.qr_scan

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.norvivex.flex.app.main.FlexApplication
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

/** The QR screen hands the scan to the barcode scanner and closes once the scan comes back, without scanning again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class QRScanActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun scanGoesToTheScannerAndTheScreenClosesOnItsResult() {
        // the device's barcode scanner app, as the ZXing integration looks it up
        val scanner = ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity")
        shadowOf(started.app.packageManager).apply {
            addActivityIfNotPresent(scanner)
            addIntentFilterForActivity(scanner, IntentFilter("com.google.zxing.client.android.SCAN").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val controller = Robolectric.buildActivity(QRScanActivity::class.java).setup()
        val activity = controller.get()

        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.action)
        assertEquals(scanner.packageName, scan.intent.`package`)

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "{\"type\":\"EMC\",\"tag\":\"7\"}").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
        assertTrue(activity.isFinishing)

        controller.pause().resume()
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
