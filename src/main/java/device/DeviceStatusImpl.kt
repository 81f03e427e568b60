package device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Follows the sticky BATTERY_CHANGED broadcast. The start sequence sets context and registers
 * receiver; the stop sequence unregisters it from the same context.
 */
class DeviceStatusImpl : DeviceStatus {
    @JvmField
    var context: Context? = null

    private val chargingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    @JvmField
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                onBatteryChanged(intent)
            }
        }
    }

    /**
     * Any plug type (AC, USB, wireless) counts as charging; a missing extra counts as unplugged.
     */
    fun onBatteryChanged(intent: Intent) {
        val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        val charging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
            plugged == BatteryManager.BATTERY_PLUGGED_USB ||
            plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS
        chargingSubject.onNext(charging)
    }

    override fun observeStatus(): Observable<Boolean> = chargingSubject
}
