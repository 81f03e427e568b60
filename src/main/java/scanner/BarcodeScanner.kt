/*
 * Wraps an EMDK barcode scanner. Construction asks EMDKManager for a manager with this object as
 * listener, and a non-success result goes to the error listener. release cancels the read,
 * disables the scanner, detaches both listeners and releases it. A ScannerException is logged and
 * never rethrown. stop cancels the read and then releases, and destroy only releases. Each method
 * does nothing while the scanner field is null.
 */
package scanner

import android.content.Context

import logging.Logger2

import com.symbol.emdk.EMDKManager
import com.symbol.emdk.EMDKResults
import com.symbol.emdk.barcode.BarcodeManager
import com.symbol.emdk.barcode.Scanner
import com.symbol.emdk.barcode.ScannerException

internal class BarcodeScanner(context: Context, private val listener: ScannerErrorListener) :
    EMDKManager.EMDKListener, Scanner.StatusListener,
    BarcodeManager.ScannerConnectionListener, Scanner.DataListener {
    private val tag: String = BarcodeScanner::class.java.simpleName

    private var scanner: Scanner? = null

    init {
        val emdkResult = EMDKManager.getEMDKManager(context, this)
        if (emdkResult.statusCode != EMDKResults.STATUS_CODE.SUCCESS) {
            listener.onEmdkFailure(emdkResult)
        }
    }

    fun release() {
        // The local copy lets the null check smart-cast and keeps the rest of the method on one
        // reference.
        val scanner = this.scanner

        if (scanner != null) {
            // If cancelRead throws, disable is skipped, but listener removal and release still
            // run.
            try {
                scanner.cancelRead()
                scanner.disable()
            } catch (e: ScannerException) {
                Logger2.error(tag, e.localizedMessage)
            }

            scanner.removeDataListener(this)
            scanner.removeStatusListener(this)

            try {
                scanner.release()
            } catch (e: ScannerException) {
                Logger2.error(tag, e.localizedMessage)
            }
        }
    }

    fun stop() {
        cancelRead()
        release()
    }

    fun cancelRead() {
        this.scanner?.run {
            try {
                this.cancelRead()
            } catch (e: ScannerException) {
                Logger2.error(tag, e.localizedMessage)
            }
        }
    }

    fun destroy() {
        release()
    }
}
