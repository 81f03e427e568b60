/*
 * Common contract for the WiFi, Bluetooth and Kontakt scanners: start with a repeat interval,
 * stop, and observe results.
 */
package app.dispatch

import android.content.Context
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import indoor.model.IndoorResult
import io.reactivex.Observable

interface BeaconScanner {
    fun start(context: Context, intervalSeconds: Long)

    fun stop()

    val results: Observable<IndoorResult<BeaconsMeasured>>

    /**
     * The code is turned into text and stored as the source of each measure.
     */
    enum class ScanSource private constructor(val code: Int?) {
        WIFI(0x0),
        BLUETOOTH(0x1);
    }
}
