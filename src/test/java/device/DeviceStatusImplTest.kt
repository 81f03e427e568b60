package device

import android.content.Intent
import android.os.BatteryManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The charging state the lone-worker check reads follows the battery broadcast's plug extra. */
@RunWith(RobolectricTestRunner::class)
class DeviceStatusImplTest {

    private fun battery(plugged: Int) = Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)

    @Test
    fun pluggedAndUnpluggedBroadcastsSwitchTheChargingState() {
        val status = DeviceStatusImpl()
        val seen = status.observeStatus().test()

        status.receiver.onReceive(null, battery(BatteryManager.BATTERY_PLUGGED_USB))
        status.onBatteryChanged(battery(0))
        status.onBatteryChanged(Intent(Intent.ACTION_BATTERY_CHANGED))

        assertEquals(listOf(true, false, false), seen.values())
    }
}
