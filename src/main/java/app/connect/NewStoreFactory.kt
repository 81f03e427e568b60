package app.connect

import device.DeviceStatusImpl

/**
 * Each call returns a new DeviceStatusImpl. Nothing is shared between calls.
 */
object NewStoreFactory : () -> Any {
    override fun invoke(): Any {
        return DeviceStatusImpl()
    }
}
