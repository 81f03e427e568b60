package app.hardware2

import model.DeviceModel

/**
 * Models with the 128x64 binary display, where the menu key also accepts a call.
 */
@JvmField
val KnobModels = arrayOf(DeviceModel.BINARY_SCREEN)
