package app.scanner

import com.norvivex.flex.AppLog
import download.EventBus
import io.reactivex.Observable

/**
 * @param scannerProvider Used to pull current scanner.
 * @param typeSource Used to determine which scanner to use.
 */
class ScanResultSourceImpl(
    internal val scannerProvider: ScannerProvider,
    private val typeSource: Observable<AppLog.BeaconFilter>) : ScanResultSource {

    /**
     * A getter, so every read logs and builds a new Single. The scanner type is the first value of
     * typeSource, and the Single errors if that source completes empty.
     */
    override val bestBeacon get() = run {
        EventBus.log { "getBestSignalBeacon" }
        typeSource
                .firstOrError()
                .flatMap { scannerProvider.getScanner(it).scan().firstOrError() }
    }
}
