/*
 * Picks the GATT callback for a Bluetooth LE device from its name (dn). Each callback class's
 * isAllowed test is tried in a fixed order, and the first match builds that callback with the
 * shared connection listener. A name that no test accepts gives null.
 */
package com.norvivex.flex.service.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCallback

import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import com.norvivex.flex.service.bluetooth.ble.aina.AinaGattCallback
import com.norvivex.flex.service.bluetooth.ble.blucomm.BluCommCallback
import com.norvivex.flex.service.bluetooth.ble.codawheel.CodaWheelGattCallback
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandGattCallback
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandPttDualGattCallback

object BleHelper {

    @SuppressLint("ObsoleteSdkInt")
    fun getCallback(dn: String, connectionCallback: IBTDeviceConnectionListener): BluetoothGattCallback? {
        // The tests can overlap, so order sets precedence: for example, PTTZButtonCallback accepts
        // any case-sensitive prefix of "PTT-Z", so a name matched earlier never reaches it.
        return when {
            CodaWheelGattCallback.isAllowed(dn) -> CodaWheelGattCallback(dn, connectionCallback)
            MidlandGattCallback.isAllowed(dn) -> MidlandGattCallback(dn, connectionCallback)
            MidlandPttDualGattCallback.isAllowed(dn) -> MidlandPttDualGattCallback(dn, connectionCallback)
            AinaGattCallback.isAllowed(dn) -> AinaGattCallback(dn, connectionCallback)
            SeecodeButtonCallback.isAllowed(dn) -> SeecodeButtonCallback(dn, connectionCallback)
            PTTZButtonCallback.isAllowed(dn) -> PTTZButtonCallback(dn, connectionCallback)
            BluCommCallback.isAllowed(dn) -> BluCommCallback(dn, connectionCallback)
            PeltorButtonCallback.isAllowed(dn) -> PeltorButtonCallback(dn, connectionCallback)
            else -> null
        }
    }

    /**
     * Runs the block at once, with no condition around it.
     */
    private fun checkBleApiLevel(block: () -> Unit) {
        block.invoke()
    }
}
