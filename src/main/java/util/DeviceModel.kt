package util

import device.DeviceModels

/** Whether this device's model is the one named. */
fun isDeviceModel(model: String): Boolean = DeviceModels.isModel(model)

/** Whether this device's model is one of those listed. */
fun isAnyDeviceModel(models: Array<out String>): Boolean = DeviceModels.isAnyModel(models)
