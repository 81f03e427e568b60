/*
 * Lets a scanner report that getting the EMDK manager did not succeed.
 */
package scanner

import com.symbol.emdk.EMDKResults

interface ScannerErrorListener {
    fun onEmdkFailure(results: EMDKResults)
}
