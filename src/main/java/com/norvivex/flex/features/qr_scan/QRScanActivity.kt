/*
 * Launches a ZXing barcode scan when the activity resumes, passes any scanned text to a
 * TextListenerRegistry obtained through Koin, and then finishes. The scanFinished flag links the
 * two callbacks: onActivityResult sets it before the activity resumes again, so onResume closes
 * the activity instead of starting another scan.
 */
package com.norvivex.flex.features.qr_scan

import android.content.Intent
import app.feature3.FeatureHandle
import base.BaseActivity
import com.google.zxing.integration.android.IntentIntegrator
import common.CollectionUtils
import download.EventBus
import org.koin.core.component.KoinComponent
import search.TextListenerRegistry

class QRScanActivity : BaseActivity(), KoinComponent {
    /**
     * Set only after a result has been handled and never reset, so each instance scans at most
     * once.
     */
    private var scanFinished: Boolean = false
    private val scanner = EventBus.createByMode(LazyThreadSafetyMode.SYNCHRONIZED, {
        getKoin().get<FeatureHandle<TextListenerRegistry>>(FeatureHandle::class, null, { CollectionUtils.parametersOf(TextListenerRegistry::class.java) })
    })

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        EventBus.logInfoLazy { "onActivityResult" }
        super.onActivityResult(requestCode, resultCode, data)
        // Null when the request code does not belong to the scanner; the activity finishes in
        // either case.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        result?.let {
            scanner.value.withFeature { (it as TextListenerRegistry).dispatchText(result.contents) }
        }
        scanFinished = true
        finish()
    }

    override fun onResume() {
        EventBus.logInfoLazy { "onResume" }
        super.onResume()

        // The scanner has already returned, so close instead of starting it again
        if (scanFinished) {
            finish()
        } else {
            val scanIntegrator = IntentIntegrator(this)
            scanIntegrator.addExtra("SCAN_ORIENTATION_LOCKED", false)
            scanIntegrator.initiateScan()
        }
    }
}
